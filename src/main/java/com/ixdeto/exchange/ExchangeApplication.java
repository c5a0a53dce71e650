package com.ixdeto.exchange;

import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.service.impl.ExchangeServiceImpl;

/**
 * The start of the exchange service: creates the real services and hands each the others it
 * needs, as a container would.
 */
public class ExchangeApplication {

	/** 换取服务 */
	private final ExchangeServiceImpl exchangeService = new ExchangeServiceImpl();

	public ExchangeService getExchangeService() {
		return exchangeService;
	}
}
