/*
 * Maps a soft-delete flag, 0 kept and 1 deleted, between integer codes and constants, with code
 * comparisons that return false on null.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

public enum ExchgDeleteEnum implements CodeEnum<Integer> {
	
	VALID (0,"未删除"),
	DELETED (1,"已删除");

    private Integer code;
	private String name;
	
	ExchgDeleteEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgDeleteEnum typeEnum) {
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
     * Returns null for any code other than those of the two constants.
     */
    public static ExchgDeleteEnum getEnumByCode(Integer code) {
        for (ExchgDeleteEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }
}
