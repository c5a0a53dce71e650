package com.ixdeto.common.enums;

/**
 * Stand-in for the maker's common library, which can't be had: an enum keyed by a code.
 */
public interface CodeEnum<T> {

	T getCode();
}
