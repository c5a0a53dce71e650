/*
 * Exception for exchange-service errors that adds no state or logic; each of its four constructors
 * passes the error code (a BaseErrorCode or a plain string) and any message straight to
 * BaseServiceException.
 */
package com.ixdeto.exchange.exception;

import com.ixdeto.common.exception.BaseErrorCode;
import com.ixdeto.common.exception.BaseServiceException;

public class ExchgException extends BaseServiceException {
    private static final long serialVersionUID = 1L;

    public ExchgException(BaseErrorCode baseErrorCode) {
        super(baseErrorCode);
    }

    public ExchgException(BaseErrorCode baseErrorCode, String msg) {
        super(baseErrorCode, msg);
    }

    public ExchgException(String errorCode) {
        super(errorCode);
    }

    public ExchgException(String errorCode, String msg) {
        super(errorCode, msg);
    }
}
