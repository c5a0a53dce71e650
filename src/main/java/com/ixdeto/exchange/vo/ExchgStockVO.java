/*
 * Value object pairing a reference code with the exchange quantity configured for the current
 * period and the quantity still remaining. Nothing here keeps remainStock at or below exchangeNum
 * or at zero or above.
 */
package com.ixdeto.exchange.vo;

import com.ixdeto.common.BaseDO;

public class ExchgStockVO extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * 关联编号
     */
    private String referenceCode;

    /**
     * 本期配置的换取数量
     */
    private Integer exchangeNum;

    /**
     * 剩余数量
     */
    private Integer remainStock;

    /**
     * Leaves all three fields null until their setters run, so readers of the Integer getters must
     * handle null.
     */
    public ExchgStockVO() {
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(Integer exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public Integer getRemainStock() {
        return remainStock;
    }

    /**
     * Stored as given; the class never recomputes it from exchangeNum.
     */
    public void setRemainStock(Integer remainStock) {
        this.remainStock = remainStock;
    }
}
