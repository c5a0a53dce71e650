/*
 * Contract for exchange activities and their per-cycle sharing: it updates an activity, looks up
 * the current activity or this cycle's activities for a type, member and deal type, and reads or
 * marks a member's share state by reference code. Every method wraps its result in ServiceResp.
 */
package com.ixdeto.exchange.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.enums.ExchgActivityTypeEnum;
import com.ixdeto.exchange.vo.ExchgActivityVO;
import com.ixdeto.exchange.vo.ExchgCycleShareVO;

import java.util.List;

public interface ExchangeActivityService {

    ServiceResp update(ExchgActivityVO activityVO);

    ServiceResp<List<ExchgActivityVO>> queryCurrentCycleExchgActivity(ExchgActivityTypeEnum type,Integer memberId, String dealType);

    ServiceResp<ExchgActivityVO> queryCurrentActivity();
    

    ServiceResp<Boolean> isShowAdmissionInOrderPayPage(Integer memberId,String dealType);
    
	ServiceResp<ExchgCycleShareVO> getCurrentCycleExchgShareInfo(Integer memberId);
	
	ServiceResp<Boolean> markSharedByReferenceCode(Integer memberId,String referenceCode);

	ServiceResp<Boolean> checkShareReferenceCode(Integer memberId, String referenceCode,String dealType);

}
