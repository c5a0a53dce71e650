package com.ixdeto.exchange.vo;

/**
 * One exported row of an exchange config, with its type and status named for a spreadsheet.
 */
public class ExchgSpuConfigDetailExportVO extends ExchgSpuConfigVO {
	/** 换取级别名称 */
	private String exchangeTypeName;

	/** 配置状态名称 */
	private String statusName;

	public String getExchangeTypeName() {
		return exchangeTypeName;
	}

	/**
	 * Filled in for the spreadsheet alongside the inherited exchange type, which stays as the
	 * enum.
	 */
	public void setExchangeTypeName(String exchangeTypeName) {
		this.exchangeTypeName = exchangeTypeName;
	}

	public String getStatusName() {
		return statusName;
	}

	/**
	 * Filled in for the spreadsheet alongside the inherited status enum; a config not yet
	 * submitted shows the initial-state name.
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
