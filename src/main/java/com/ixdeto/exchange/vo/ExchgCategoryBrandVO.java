/*
 * Serializable holder for two lists of ExchgKeyValueVO entries, brands and categories, which
 * ExchangeService.queryCategoryBrand returns for a config query; each list stays null until its
 * setter runs.
 */
package com.ixdeto.exchange.vo;

import java.io.Serializable;
import java.util.List;

public class ExchgCategoryBrandVO implements Serializable{
    List<ExchgKeyValueVO> brands;

    List<ExchgKeyValueVO> categorys;

    public List<ExchgKeyValueVO> getBrands() {
        return brands;
    }

    public void setBrands(List<ExchgKeyValueVO> brands) {
        this.brands = brands;
    }

    public List<ExchgKeyValueVO> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<ExchgKeyValueVO> categorys) {
        this.categorys = categorys;
    }
}
