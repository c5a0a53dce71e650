/*
 * Value object for a member's share status in the current exchange cycle, returned by
 * ExchangeActivityService.getCurrentCycleExchgShareInfo. It holds a total and a remaining share
 * count, the previous cycle's share code and two draw ids. Both constructors take arguments, so
 * the class has no no-arg constructor, and referenceCode is filled only through its setter.
 */
package com.ixdeto.exchange.vo;

import com.ixdeto.common.BaseDO;

public class ExchgCycleShareVO extends BaseDO{

	private static final long serialVersionUID = 8753254556538545818L;
	/**
	 *  总共分享次数
	 */
	private Integer total;
	
	/**
	 * 本周期内剩余分享次数
	 */
	private Integer remain;

	/**
	 *  上周期分享码
	 */
	private String referenceCode;

	/**
	 * 对应的抽奖号
	 */
	private String ownDrawId;

	/**
	 * 分享的抽奖号
	 */
	private String shareDrawId;

	/**
	 * Sets the two counts only; both draw ids and referenceCode stay null.
	 */
	public ExchgCycleShareVO(Integer total, Integer remain) {
		this.total = total;
		this.remain = remain;
	}

	/**
	 * Sets counts and both draw ids; referenceCode still stays null until setReferenceCode is
	 * called.
	 */
	public ExchgCycleShareVO(Integer total, Integer remain,String ownDrawId,String shareDrawId) {
		this.total = total;
		this.remain = remain;
		this.ownDrawId = ownDrawId;
		this.shareDrawId = shareDrawId;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}


	public Integer getRemain() {
		return remain;
	}


	public void setRemain(Integer remain) {
		this.remain = remain;
	}


	public String getReferenceCode() {
		return referenceCode;
	}


	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public String getOwnDrawId() {
		return ownDrawId;
	}

	public void setOwnDrawId(String ownDrawId) {
		this.ownDrawId = ownDrawId;
	}

	public String getShareDrawId() {
		return shareDrawId;
	}

	public void setShareDrawId(String shareDrawId) {
		this.shareDrawId = shareDrawId;
	}
}
