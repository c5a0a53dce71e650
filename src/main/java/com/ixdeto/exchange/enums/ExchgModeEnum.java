/*
 * Names the two ways of paying for an exchange, points alone (1) or points plus price (2), with
 * lookups between integer codes and constants.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

public enum ExchgModeEnum implements CodeEnum<Integer> {
	
	POINT (1,"积分"),
	POINT_PLUS_PRICE (2,"积分加价格");

    private Integer code;
	private String name;
	
	ExchgModeEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgModeEnum typeEnum) {
		if (typeEnum == null) {
			return false;
		}
		return code.equals(typeEnum.getCode());
	}

	/**
	 * Compares by value, so any Integer equal to this code matches; null gives false.
	 */
	public boolean equals(Integer code) {
		if (code == null) {
			return false;
		}
		return this.code.equals(code);
	}
    
    public static ExchgModeEnum getEnumByCode(Integer code) {
        for (ExchgModeEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }
}
