/*
 * Lists the lifecycle states of an exchange configuration, codes -1 through 4, with lookups
 * between integer codes and constants. equals(Integer) compares by value and treats null as no
 * match.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

public enum ExchgConfigStatusEnum implements CodeEnum<Integer> {
	
	INVALID (-1,"作废"),
	INIT (1,"初始态"),
	WAITING_ONLINE (2,"待上线"),
	ONLINE (3,"已上线"),
	OFFLINE (4,"已下线");

    private Integer code;
	private String name;
	
	ExchgConfigStatusEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgConfigStatusEnum typeEnum) {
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
     * Linear scan over values(); an unmatched code yields null rather than an exception, so
     * callers must check the result.
     */
    public static ExchgConfigStatusEnum getEnumByCode(Integer code) {
        for (ExchgConfigStatusEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }
}
