package com.ixdeto.exchange.vo;

import com.ixdeto.exchange.dto.ExchgSpuConfigSaveDTO;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;

/**
 * A stored exchange config: what the admin gave, with its code, status and remaining stock.
 */
public class ExchgSpuConfigVO extends ExchgSpuConfigSaveDTO {
	/** 配置编号 */
	private String code;

	/** 配置状态 */
	private ExchgConfigStatusEnum status;

	/** 剩余库存 */
	private Integer remainStock;

	/**
	 * Given by the service on creation in id order (EC1, EC2, ...) and distinct from the admin's
	 * reference code.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ExchgConfigStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExchgConfigStatusEnum status) {
		this.status = status;
	}

	/**
	 * Starts at the exchange number; an update that changes that number leaves this as it is until
	 * the stock job recounts it.
	 */
	public Integer getRemainStock() {
		return remainStock;
	}

	public void setRemainStock(Integer remainStock) {
		this.remainStock = remainStock;
	}
}
