/*
 * Carries one exchange that a member adds to an order. ExchangeAdditionalServiceImpl copies it
 * into an exchange record, and the record's sales order number is the order id as decimal text.
 */
package com.ixdeto.exchange.dto;

/**
 * An exchange added to an order: which member, order and config, and how many.
 */
public class ExchangeAdditionalDTO {
	/** 会员ID */
	private Integer memberId;

	/** 会员编号 */
	private String memberCode;

	/** 订单ID */
	private Long orderId;

	/** 换取配置ID编号 */
	private String exchangeConfigCode;

	/** 换取数量 */
	private Integer exchangeNum;

	public Integer getMemberId() {
		return memberId;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	/**
	 * Paying and cancelling turn the order id into text with the same String.valueOf call, so a
	 * record is found only by the order id it was written with.
	 */
	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getExchangeConfigCode() {
		return exchangeConfigCode;
	}

	public void setExchangeConfigCode(String exchangeConfigCode) {
		this.exchangeConfigCode = exchangeConfigCode;
	}

	public Integer getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(Integer exchangeNum) {
		this.exchangeNum = exchangeNum;
	}
}
