package com.ixdeto.exchange.dto;

/**
 * Asks whether a member may still join the exchange list of a deal type.
 */
public class ExchgAdmissionCheckDTO {
	/** 会员ID */
	private Long memberId;

	/** 交易类型 */
	private String dealType;

	/**
	 * A null memberId or dealType makes the check answer false.
	 */
	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
}
