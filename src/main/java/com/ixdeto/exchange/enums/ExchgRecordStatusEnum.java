/*
 * Lists the states of an exchange record by integer code: negative codes for the voided and
 * stock-update-failed states, zero for the initial state, and positive codes for the two exchanged
 * states, one of them with overdrawn stock.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.enums.CodeEnum;

public enum ExchgRecordStatusEnum implements CodeEnum<Integer> {
	
	INVALID (-1,"已作废"),
	INIT (0,"初始化"),
	EXCHANGED(1, "已兑换"),
	OVERDRAFT(2, "已兑换-透支库存"),
	STOCK_FAIL(-2, "更新库存失败");

    private Integer code;
	private String name;
	
	ExchgRecordStatusEnum (Integer code, String name) {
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
	
	public boolean equals(ExchgRecordStatusEnum typeEnum) {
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
     * Scans values() and returns null for a code none of the five constants carry.
     */
    public static ExchgRecordStatusEnum getEnumByCode(Integer code) {
        for (ExchgRecordStatusEnum e : values()){
            if(e.code == code){
                return e;
            }
        }
        return null;
    }
}
