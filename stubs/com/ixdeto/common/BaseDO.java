package com.ixdeto.common;

import java.io.Serializable;

/**
 * Stand-in for the maker's common library, which can't be had: the base of stored objects, with
 * who changed one last.
 */
public class BaseDO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long operatorId;

	private String operatorName;

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
}
