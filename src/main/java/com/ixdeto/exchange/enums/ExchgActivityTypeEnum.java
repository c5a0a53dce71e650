/*
 * Lists the two activity types with their integer codes. The equals overloads compare codes and
 * return false for null, and getEnumByCode returns null when no type matches.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

/**
 * What an activity is for: exchanging (1) or a draw (2).
 */
public enum ExchgActivityTypeEnum implements CodeEnum<Integer> {
	
	EXCHANGE (1,"换取"),
	DRAW (2,"抽奖");

	private Integer code;
	private String name;
	
	ExchgActivityTypeEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgActivityTypeEnum typeEnum) {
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
	
	public static ExchgActivityTypeEnum getEnumByCode(Integer code) {
		for (ExchgActivityTypeEnum e : values()){
			if(e.code == code){
				return e;
			}
		}
		return null;
	}
}
