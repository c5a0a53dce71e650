/*
 * One call that refreshes activities' remaining quantity, wrapped in ServiceResp.
 */
package com.ixdeto.exchange.service;

import com.ixdeto.common.ServiceResp;

public interface ExchangeJobService {
    /*
    更新活动剩余数量
     */
    ServiceResp<Boolean> updateRemainStock();
}
