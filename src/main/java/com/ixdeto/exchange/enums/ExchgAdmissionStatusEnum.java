/*
 * Maps an admission validity flag, integer code 0 or 1, to its constants. The two equals overloads
 * sit beside Object.equals rather than replacing it, comparing codes by value and returning false
 * on null.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

public enum ExchgAdmissionStatusEnum implements CodeEnum<Integer> {
	
	INVALID (0,"无效"),
	NORMAL (1,"有效");

    private Integer code;
	private String name;
	
	ExchgAdmissionStatusEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgAdmissionStatusEnum typeEnum) {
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
    
    /**
     * Scans values() in order and returns null when no constant matches.
     */
    public static ExchgAdmissionStatusEnum getEnumByCode(Integer code) {
        for (ExchgAdmissionStatusEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }
}
