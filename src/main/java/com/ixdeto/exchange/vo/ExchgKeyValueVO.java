package com.ixdeto.exchange.vo;

import java.io.Serializable;

/**
 * One filter option: a code as its key and a name as its value.
 */
public class ExchgKeyValueVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 编号 */
	private String key;

	/** 名称 */
	private String value;

	/**
	 * There are no setters, so key and value are fixed once built; brand options carry the brand
	 * code as key.
	 */
	public ExchgKeyValueVO(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
