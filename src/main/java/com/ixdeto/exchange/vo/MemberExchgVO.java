/*
 * Value object describing one exchange option as seen by a member, returned in lists by
 * ExchangeService.queryMemberExchg and queryMemberExchgByCode. Unlike ExchgRecordVO it has no
 * record number, member id, status or exchanged quantity, but adds the member levels the config
 * applies to, a per-member remaining count and a purchase limit. It is a plain bean: no field is
 * derived from another, and every value is only as current as the query that filled it.
 */
package com.ixdeto.exchange.vo;

import com.ixdeto.common.BaseDO;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;

import java.math.BigDecimal;
import java.util.List;

public class MemberExchgVO extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * 会员CODE
     */
    private String memberCode;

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
     * 适用对象级别
     */
    private List<MemberLevelEnum> applyMemberLevel;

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
     * 换取- 咚咚数
     */
    private Integer exchangeAmount;

    /**
     * 价格
     */
    private BigDecimal exchangePrice;

    /**
     * 单个会员剩余可换取数量
     */
    private Integer remainExchangeNum;

    /**
     * 换取-每单限购件数
     */
    private Integer limitPerMember;

    /**
     * Leaves every field null, including applyMemberLevel, so callers must handle a null level
     * list rather than an empty one.
     */
    public MemberExchgVO() {

    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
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

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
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

    /**
     * An Integer amount stored apart from the BigDecimal exchangePrice; the class does not relate
     * the two.
     */
    public Integer getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(Integer exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    /**
     * Stored as given; it is not computed from limitPerMember, and nothing here stops it going
     * negative.
     */
    public Integer getRemainExchangeNum() {
        return remainExchangeNum;
    }

    public void setRemainExchangeNum(Integer remainExchangeNum) {
        this.remainExchangeNum = remainExchangeNum;
    }

    /**
     * Kept separate from remainExchangeNum; neither value caps the other in this class.
     */
    public Integer getLimitPerMember() {
        return limitPerMember;
    }

    public void setLimitPerMember(Integer limitPerMember) {
        this.limitPerMember = limitPerMember;
    }

    /**
     * Returns the stored list itself, so changes made through it by a caller alter this object.
     */
    public List<MemberLevelEnum> getApplyMemberLevel() {
        return applyMemberLevel;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a later change to that list shows up
     * here.
     */
    public void setApplyMemberLevel(List<MemberLevelEnum> applyMemberLevel) {
        this.applyMemberLevel = applyMemberLevel;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public BigDecimal getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(BigDecimal exchangePrice) {
        this.exchangePrice = exchangePrice;
    }
}
