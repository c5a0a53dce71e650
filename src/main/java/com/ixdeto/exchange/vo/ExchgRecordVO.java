/*
 * Value object for one exchange record: the member, the config and mode it was made under, the
 * linked product and SKU, quantity, amount, prices, the sales order and its status.
 * ExchangeService takes lists of these in initExchgRecordByOrder, a single one in initExchgRecord,
 * and pages them from queryExchgRecord. It is a plain bean with no logic, so nothing here
 * validates, derives or cross-checks any field.
 */
package com.ixdeto.exchange.vo;

import com.ixdeto.common.BaseDO;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgRecordStatusEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field is set independently, so a caller must fill all fields its consumer reads; unset
 * ones remain null.
 */
public class ExchgRecordVO extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * 换取单号
     */
    private String exchgNo;

    /**
     * 会员ID
     */
    private Integer memberId;

    /**
     * 会员编号
     */
    private String memberCode;

    /**
     * 会员昵称
     */
    private String memberNickName;

    /**
     * 换取方式
     */
    private ExchgModeEnum exchangeMode;

    /**
     * 换取级别
     */
    private ExchgTypeEnum exchangeType;

    /**
     * 换取配置ID
     */
    private Long exchangeConfigId;

    /**
     * 换取配置ID编号
     */
    private String exchangeConfigCode;

    /**
     * 关联商品编号
     */
    private String referenceCode;

    /**
     * 关联商品名称
     */
    private String referenceName;

    /**
     * 换取商品编号
     */
    private Integer spvId;

    /**
     * 换取商品编号
     */
    private String skuCode;

    /**
     * 换取商品名称
     */
    private String skuName;

    /**
     * 换取价格
     */
    private BigDecimal skuPrice;

    /**
     * 换取数量
     */
    private Integer exchangeNum;

    /**
     * 换取咚咚数
     */
    private Integer exchangeAmount;

    /**
     * 换取时间
     */
    private Date createTime;

    /**
     * 首单ID
     */
    private String salesOrderNo;


    /**
     * 换取单状态
     */
    private ExchgRecordStatusEnum status;


    /**
     * 换取价格
     */
    private BigDecimal exchangePrice;

    /**
     * Leaves every field null; callers build the record field by field through the setters.
     */
    public ExchgRecordVO() {

    }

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

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public ExchgModeEnum getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(ExchgModeEnum exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public ExchgTypeEnum getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(ExchgTypeEnum exchangeType) {
        this.exchangeType = exchangeType;
    }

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

    public Integer getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(Integer exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    /**
     * Returned as stored; it is not computed from exchangeNum or either price here.
     */
    public Integer getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(Integer exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    /**
     * Ties the record to a sales order; ExchangeService groups records by this value in
     * initExchgRecordByOrder and processExchgRecordBySalesOrderNo.
     */
    public void setSalesOrderNo(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Date reference itself, so later changes to that Date object show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getExchangeConfigId() {
        return exchangeConfigId;
    }

    public void setExchangeConfigId(Long exchangeConfigId) {
        this.exchangeConfigId = exchangeConfigId;
    }

    public String getExchangeConfigCode() {
        return exchangeConfigCode;
    }

    public void setExchangeConfigCode(String exchangeConfigCode) {
        this.exchangeConfigCode = exchangeConfigCode;
    }

    /**
     * spvId is an Integer kept apart from the String skuCode; this class does not keep the two
     * consistent.
     */
    public Integer getSpvId() {
        return spvId;
    }

    public void setSpvId(Integer spvId) {
        this.spvId = spvId;
    }

    public String getExchgNo() {
        return exchgNo;
    }

    /**
     * This is the value ExchangeService.processExchgRecordByExchgNo takes to find the record.
     */
    public void setExchgNo(String exchgNo) {
        this.exchgNo = exchgNo;
    }

    public ExchgRecordStatusEnum getStatus() {
        return status;
    }

    /**
     * Any status can replace any other here; no transition order is checked.
     */
    public void setStatus(ExchgRecordStatusEnum status) {
        this.status = status;
    }

    public BigDecimal getExchangePrice() {
        return exchangePrice;
    }

    /**
     * exchangePrice and skuPrice are separate BigDecimal fields; nothing ties one to the other,
     * and a null is accepted for either.
     */
    public void setExchangePrice(BigDecimal exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public BigDecimal getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(BigDecimal skuPrice) {
        this.skuPrice = skuPrice;
    }
}
