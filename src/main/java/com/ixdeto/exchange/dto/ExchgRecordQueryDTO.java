/*
 * Holds the filters and the page of an exchange record query. Each filter that is set must equal
 * the record's value exactly, and matches come back newest first.
 */
package com.ixdeto.exchange.dto;

import com.ixdeto.exchange.enums.ExchgRecordStatusEnum;

/**
 * Filters and page of an exchange record query; a filter left null matches every record.
 */
public class ExchgRecordQueryDTO {
	/** 会员ID */
	private Integer memberId;

	/** 换取单号 */
	private String exchgNo;

	/** 首单ID */
	private String salesOrderNo;

	/** 换取单状态 */
	private ExchgRecordStatusEnum status;

	/** 页码，从1开始 */
	private Integer pageNum;

	/** 每页条数 */
	private Integer pageSize;

	public Integer getMemberId() {
		return memberId;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}

	public String getExchgNo() {
		return exchgNo;
	}

	public void setExchgNo(String exchgNo) {
		this.exchgNo = exchgNo;
	}

	/**
	 * Compared by equals with the record's sales order number, which the order-add path stores as
	 * the order id's text.
	 */
	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	public ExchgRecordStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExchgRecordStatusEnum status) {
		this.status = status;
	}

	/**
	 * Must be set, and pageSize too, because ExchangeServiceImpl unboxes both into int when it
	 * pages.
	 */
	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
