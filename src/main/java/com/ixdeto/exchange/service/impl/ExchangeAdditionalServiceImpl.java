/*
 * Turns order-side calls into exchange service calls. A submitted exchange becomes a record tied
 * to the order id. Paying or cancelling first checks that the exchange number belongs to that
 * order, then processes or cancels the record by that number. Results come back as Boolean
 * responses that keep the service's error code and message.
 */
package com.ixdeto.exchange.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.dto.ExchangeAdditionalDTO;
import com.ixdeto.exchange.dto.ExchgRecordQueryDTO;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.service.ExchangeAdditionalService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.vo.ExchgRecordVO;

import java.util.function.Function;

/**
 * Exchanges added to an order, written, processed and cancelled through the exchange service.
 */
public class ExchangeAdditionalServiceImpl implements ExchangeAdditionalService {

	/** 换取服务 */
	private final ExchangeService exchangeService;

	public ExchangeAdditionalServiceImpl(ExchangeService exchangeService) {
		this.exchangeService = exchangeService;
	}

	@Override
	public ServiceResp submitExchange(ExchangeAdditionalDTO exchangeDTO) {
		ExchgRecordVO record = new ExchgRecordVO();
		record.setMemberId(exchangeDTO.getMemberId());
		record.setMemberCode(exchangeDTO.getMemberCode());
		record.setExchangeConfigCode(exchangeDTO.getExchangeConfigCode());
		record.setExchangeNum(exchangeDTO.getExchangeNum());
		// Stored as the order id's decimal text; ofOrder builds the same text to match it.
		record.setSalesOrderNo(String.valueOf(exchangeDTO.getOrderId()));
		return exchangeService.initExchgRecord(record);
	}

	@Override
	public ServiceResp<Boolean> updatePaymentStatus(String exchgNo, Long orderId) {
		return ofOrder(exchgNo, orderId, exchangeService::processExchgRecordByExchgNo);
	}

	@Override
	public ServiceResp<Boolean> cancelExchange(String exchgNo, Long orderId) {
		return ofOrder(exchgNo, orderId, exchangeService::cancelExchgRecord);
	}

	private ServiceResp<Boolean> ofOrder(String exchgNo, Long orderId, Function<String, ServiceResp<?>> call) {
		ExchgRecordQueryDTO queryDTO = new ExchgRecordQueryDTO();
		queryDTO.setExchgNo(exchgNo);
		queryDTO.setSalesOrderNo(String.valueOf(orderId));
		queryDTO.setPageNum(1);
		queryDTO.setPageSize(1);
		// Only the total is read, so one row is enough. A missing pair of numbers fails before
		// anything changes.
		if (exchangeService.queryExchgRecord(queryDTO).getTotal() == 0) {
			return ServiceResp.fail(ExchgErrorCodeEnum.EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO);
		}
		ServiceResp<?> resp = call.apply(exchgNo);
		return resp.isSuccess() ? ServiceResp.success(true) : ServiceResp.fail(resp.getCode(), resp.getMessage());
	}
}
