/*
 * Contract for extra exchange records: submitting one from a DTO, and updating payment status or
 * cancelling one, both keyed by an exchange number together with an order id.
 */
package com.ixdeto.exchange.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.dto.ExchangeAdditionalDTO;

public interface ExchangeAdditionalService {
    /**
     * 提交换取记录
     */
    ServiceResp submitExchange(ExchangeAdditionalDTO exchangeDTO);

    /**
     * 换取记录更新付款状态
     */
    ServiceResp<Boolean> updatePaymentStatus(String exchgNo, Long orderId);

    /**
     * 取消换取记录
     */
    ServiceResp<Boolean> cancelExchange(String exchgNo, Long orderId);
}
