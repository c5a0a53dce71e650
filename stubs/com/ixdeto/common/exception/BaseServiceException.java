package com.ixdeto.common.exception;

/**
 * Stand-in for the maker's common library, which can't be had: a service failure carrying an
 * error's code and message.
 */
public class BaseServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public BaseServiceException(BaseErrorCode baseErrorCode) {
		this(baseErrorCode, baseErrorCode.getMessage());
	}

	public BaseServiceException(BaseErrorCode baseErrorCode, String msg) {
		this(baseErrorCode.getErrorCode(), msg);
	}

	public BaseServiceException(String errorCode) {
		this(errorCode, null);
	}

	public BaseServiceException(String errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
