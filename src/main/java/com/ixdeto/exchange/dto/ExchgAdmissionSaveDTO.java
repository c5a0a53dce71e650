/*
 * Holds a member's request to join the exchange list of a deal type. The stored admission in
 * ExchangeServiceImpl extends it with a status and a creation time.
 */
package com.ixdeto.exchange.dto;

import com.ixdeto.common.BaseDO;
import com.ixdeto.common.enums.MemberLevelEnum;

/**
 * A member's request to join the exchange list of a deal type.
 */
public class ExchgAdmissionSaveDTO extends BaseDO {
	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private Long memberId;

	/** 会员编号 */
	private String memberCode;

	/** 会员等级 */
	private MemberLevelEnum memberLevel;

	/** 交易类型 */
	private String dealType;

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	/**
	 * The level is checked against a config's applyMemberLevel list, and merge can overwrite it on
	 * the surviving member's admissions.
	 */
	public MemberLevelEnum getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(MemberLevelEnum memberLevel) {
		this.memberLevel = memberLevel;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
}
