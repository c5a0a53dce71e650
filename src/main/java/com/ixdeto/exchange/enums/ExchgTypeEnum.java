/*
 * Names what an exchange yields, a product or one of three coupon kinds, with lookups between
 * integer codes and constants and a test that groups the coupon kinds together.
 */
package com.ixdeto.exchange.enums;

import com.google.common.collect.Lists;
import com.ixdeto.common.enums.CodeEnum;

import java.util.List;

public enum ExchgTypeEnum implements CodeEnum<Integer> {

	SPU(1,"商品"),
	COUPON(2,"优惠劵"),
    THIRD_COUPON(3, "第三方券"),
	GROUP_COUPON(4,"套券");

    private Integer code;
	private String name;
	
	ExchgTypeEnum (Integer code, String name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public Integer getCode() {
		return code;
	}
		
	public String getName() {
		return name;
	}
	
	public boolean equals(ExchgTypeEnum typeEnum) {
		if (typeEnum == null) {
			return false;
		}
		return code.equals(typeEnum.getCode());
	}

	public boolean equals(Integer code) {
		if (code == null) {
			return false;
		}
		return this.code.equals(code);
	}

    public static ExchgTypeEnum getEnumByCode(Integer code) {
        for (ExchgTypeEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }

	/**
	 * Builds a fresh list of COUPON, THIRD_COUPON and GROUP_COUPON on each call, so SPU or null
	 * gives false.
	 */
	public static Boolean isCouponExchgType(ExchgTypeEnum exchgType){

		List<ExchgTypeEnum> couponExchgType = Lists.newArrayList(COUPON,THIRD_COUPON,GROUP_COUPON);

		return couponExchgType.contains(exchgType);

	}

}
