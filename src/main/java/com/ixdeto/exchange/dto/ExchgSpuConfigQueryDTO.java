/*
 * Holds the filters and the page of a config query; each filter that is set must equal the
 * config's value. The paged query lists the newest configs first, and the export and
 * brand/category queries apply the filters without paging.
 */
package com.ixdeto.exchange.dto;

import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;

/**
 * Filters and page of an exchange config query; a filter left null matches every config.
 */
public class ExchgSpuConfigQueryDTO {
	/** 配置编号 */
	private String code;

	/** 关联商品编号 */
	private String referenceCode;

	/** 换取级别 */
	private ExchgTypeEnum exchangeType;

	/** 配置状态 */
	private ExchgConfigStatusEnum status;

	/** 页码，从1开始 */
	private Integer pageNum;

	/** 每页条数 */
	private Integer pageSize;

	/**
	 * Matched against generated codes, which are EC followed by the id.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public ExchgTypeEnum getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(ExchgTypeEnum exchangeType) {
		this.exchangeType = exchangeType;
	}

	public ExchgConfigStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExchgConfigStatusEnum status) {
		this.status = status;
	}

	/**
	 * Must be set, and pageSize too, for queryExchgSpuConfig, which unboxes both into int. The
	 * export and brand queries ignore them.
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
