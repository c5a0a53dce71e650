package com.ixdeto.common.exception;

/**
 * Stand-in for the maker's common library, which can't be had: an error's code and message.
 */
public interface BaseErrorCode {

	String getErrorCode();

	String getMessage();
}
