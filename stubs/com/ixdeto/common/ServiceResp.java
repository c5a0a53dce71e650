package com.ixdeto.common;

import com.ixdeto.common.exception.BaseErrorCode;

/**
 * Stand-in for the maker's common library, which can't be had: a service call's result, success
 * with its data or failure with an error's code and message.
 */
public class ServiceResp<T> {

	private boolean success;

	private T data;

	private String code;

	private String message;

	public static <T> ServiceResp<T> success(T data) {
		ServiceResp<T> resp = new ServiceResp<>();
		resp.success = true;
		resp.data = data;
		return resp;
	}

	public static <T> ServiceResp<T> fail(BaseErrorCode errorCode) {
		return fail(errorCode.getErrorCode(), errorCode.getMessage());
	}

	public static <T> ServiceResp<T> fail(String code, String message) {
		ServiceResp<T> resp = new ServiceResp<>();
		resp.code = code;
		resp.message = message;
		return resp;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
