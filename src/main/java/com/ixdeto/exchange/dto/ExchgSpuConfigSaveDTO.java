/*
 * Holds every field an admin sets on an exchange config. ExchangeServiceImpl copies these fields
 * one by one into stored configs and export rows, which both extend this type. The copy leaves
 * their code, status and remaining stock as they are.
 */
package com.ixdeto.exchange.dto;

import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * What an admin gives to create or update an exchange config; id is null on create.
 */
public class ExchgSpuConfigSaveDTO {
	/** 配置ID */
	private Long id;

	/** 换取级别 */
	private ExchgTypeEnum exchangeType;

	/** 换取方式 */
	private ExchgModeEnum exchangeMode;

	/** 关联商品编号 */
	private String referenceCode;

	/** 关联商品名称 */
	private String referenceName;

	/** 换取商品编号 */
	private Integer spvId;

	/** 换取商品编号 */
	private String skuCode;

	/** 换取商品名称 */
	private String skuName;

	/** 商品价格 */
	private BigDecimal skuPrice;

	/** 单件换取咚咚数 */
	private Integer exchangeAmount;

	/** 单件换取价格 */
	private BigDecimal exchangePrice;

	/** 本期配置的换取数量 */
	private Integer exchangeNum;

	/** 单个会员限购件数 */
	private Integer limitPerMember;

	/** 适用对象级别 */
	private List<MemberLevelEnum> applyMemberLevel;

	/** 品牌ID */
	private Integer brandId;

	/** 品牌编号 */
	private String brandCode;

	/** 品牌名称 */
	private String brandName;

	/** 分类编号 */
	private String categoryCode;

	/** 分类名称 */
	private String categoryName;

	/** 开始时间 */
	private Date startTime;

	/** 结束时间 */
	private Date endTime;

	/**
	 * Null on create, where the id becomes the list size plus one. On update it selects the stored
	 * config, and that config is skipped by the duplicate reference check.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ExchgTypeEnum getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(ExchgTypeEnum exchangeType) {
		this.exchangeType = exchangeType;
	}

	public ExchgModeEnum getExchangeMode() {
		return exchangeMode;
	}

	public void setExchangeMode(ExchgModeEnum exchangeMode) {
		this.exchangeMode = exchangeMode;
	}

	/**
	 * Create, update and submit fail with DUPLICATE_REFERENCE_CODE_ERROR when another config that
	 * is not INVALID has this reference code.
	 */
	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public Integer getSpvId() {
		return spvId;
	}

	public void setSpvId(Integer spvId) {
		this.spvId = spvId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public BigDecimal getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(BigDecimal skuPrice) {
		this.skuPrice = skuPrice;
	}

	/**
	 * Amount for one piece. A record stores it times the pieces taken, so 100 a piece and 2 pieces
	 * give 200.
	 */
	public Integer getExchangeAmount() {
		return exchangeAmount;
	}

	public void setExchangeAmount(Integer exchangeAmount) {
		this.exchangeAmount = exchangeAmount;
	}

	/**
	 * Price for one piece. It is copied to a record, multiplied by the pieces, only when the mode
	 * is POINT_PLUS_PRICE.
	 */
	public BigDecimal getExchangePrice() {
		return exchangePrice;
	}

	public void setExchangePrice(BigDecimal exchangePrice) {
		this.exchangePrice = exchangePrice;
	}

	/**
	 * Total pieces and starting remaining stock. recountRemainStock subtracts the pieces of
	 * EXCHANGED and OVERDRAFT records from it and floors the result at zero.
	 */
	public Integer getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(Integer exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	/**
	 * Null means no limit. Otherwise the member's pieces in records that are not INVALID, INIT
	 * ones included, plus the new request may not pass it: with a limit of 3 and 2 held, a request
	 * for 2 fails.
	 */
	public Integer getLimitPerMember() {
		return limitPerMember;
	}

	public void setLimitPerMember(Integer limitPerMember) {
		this.limitPerMember = limitPerMember;
	}

	/**
	 * Null or empty lets every admission level through; otherwise the admission's level must be in
	 * the list.
	 */
	public List<MemberLevelEnum> getApplyMemberLevel() {
		return applyMemberLevel;
	}

	public void setApplyMemberLevel(List<MemberLevelEnum> applyMemberLevel) {
		this.applyMemberLevel = applyMemberLevel;
	}

	public Integer getBrandId() {
		return brandId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Start and end both count as inside the window. A submit with the end-time check needs the
	 * end after the start and after now.
	 */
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
}
