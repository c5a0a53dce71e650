/*
 * Carries one activity between the service and its callers as a mutable bean with no logic: each
 * getter returns what the matching setter last stored, and every field starts as null.
 */
package com.ixdeto.exchange.vo;

import com.ixdeto.exchange.enums.ExchgActivityTypeEnum;

import java.util.Date;

/**
 * One exchange activity, which is one cycle; state is worked out from its times when it is read.
 */
public class ExchgActivityVO {
	/** 活动ID */
	private Long id;

	/** 活动类型 */
	private ExchgActivityTypeEnum activityType;

	/** 交易类型 */
	private String dealType;

	/** 开始时间 */
	private Date startTime;

	/** 结束时间 */
	private Date endTime;

	/** 本周期内可分享次数 */
	private Integer shareNum;

	/** 活动状态 */
	private String state;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ExchgActivityTypeEnum getActivityType() {
		return activityType;
	}

	public void setActivityType(ExchgActivityTypeEnum activityType) {
		this.activityType = activityType;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * Boxed, so an unset share count reads as null rather than zero, and unboxing it without a
	 * check throws.
	 */
	public Integer getShareNum() {
		return shareNum;
	}

	public void setShareNum(Integer shareNum) {
		this.shareNum = shareNum;
	}

	/**
	 * Nothing here works the state out from startTime and endTime; it is whatever setState was
	 * last given.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
