/*
 * Runs the stock recount on the concrete exchange service and always reports success. It holds the
 * implementation type, which is where recountRemainStock is declared.
 */
package com.ixdeto.exchange.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.service.ExchangeJobService;

/**
 * Scheduled stock upkeep of the exchange service.
 */
public class ExchangeJobServiceImpl implements ExchangeJobService {

	/** 换取服务 */
	private final ExchangeServiceImpl exchangeService;

	public ExchangeJobServiceImpl(ExchangeServiceImpl exchangeService) {
		this.exchangeService = exchangeService;
	}

	@Override
	public ServiceResp<Boolean> updateRemainStock() {
		exchangeService.recountRemainStock();
		return ServiceResp.success(true);
	}
}
