/*
 * Tests ExchangeActivityService on a fresh ExchangeApplication. Activities are created through
 * update, then read back as the current activity, as a member's current-cycle activities, as the
 * order-pay-page prompt flag and as share codes. The assertions assume update hands out ids 1, 2,
 * 3… in creation order.
 */
package com.ixdeto.exchange;

import com.ixdeto.exchange.enums.ExchgActivityTypeEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.service.ExchangeActivityService;
import com.ixdeto.exchange.vo.ExchgActivityVO;
import com.ixdeto.exchange.vo.ExchgCycleShareVO;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.*;

/**
 * Activities, the order-page prompt and share codes.
 */
public class ExchangeActivityServiceTest {

	private final ExchangeApplication application = new ExchangeApplication();

	private final ExchangeActivityService service = application.getExchangeActivityService();

	/**
	 * Builds an EXCHANGE activity running from startDays to endDays from now, where negative means
	 * past, allowing one share. It saves it through update with no id and returns the stored copy
	 * from the response data.
	 */
	private ExchgActivityVO activity(int startDays, int endDays, String dealType) {
		ExchgActivityVO activity = new ExchgActivityVO();
		activity.setActivityType(ExchgActivityTypeEnum.EXCHANGE);
		activity.setDealType(dealType);
		activity.setStartTime(DateUtils.addDays(new Date(), startDays));
		activity.setEndTime(DateUtils.addDays(new Date(), endDays));
		activity.setShareNum(1);
		return (ExchgActivityVO) service.update(activity).getData();
	}

	@Test
	public void findsCurrentActivitiesForMembers() {
		// Ids 1 to 4 in order: ended yesterday, starts in five days, running now for deal type E,
		// starts in sixty days. Only id 3 is in progress, so it is the current activity.
		activity(-9, -1, "D");
		ExchgActivityVO soon = activity(5, 9, "D");
		activity(-2, 9, "E");
		activity(60, 90, "D");
		assertEquals(3L, (long) service.queryCurrentActivity().getData().getId());
		assertEquals("001", soon.getState());
		ExchgActivityVO other = new ExchgActivityVO();
		other.setId(9L);
		// Id 9 was never created, so the update comes back with the data-not-changed code.
		assertEquals(ExchgErrorCodeEnum.DATA_NOT_CHANGED_ERROR.getErrorCode(), service.update(other).getCode());
		other.setId(3L);
		// Updating id 3 with every other field null changes the current activity to id 2, the one
		// starting in five days.
		service.update(other);
		assertEquals(2L, (long) service.queryCurrentActivity().getData().getId());

		// Member 1 has no admission for D yet, so no cycle activity is listed and the pay page
		// shows the admission prompt. Both flip after saveAdmission.
		assertTrue(service.queryCurrentCycleExchgActivity(ExchgActivityTypeEnum.EXCHANGE, 1, "D").getData().isEmpty());
		assertTrue(service.isShowAdmissionInOrderPayPage(1, "D").getData());
		application.getExchangeService().saveAdmission(1L, "D");
		assertEquals(soon, service.queryCurrentCycleExchgActivity(ExchgActivityTypeEnum.EXCHANGE, 1, "D").getData().get(0));
		assertFalse(service.isShowAdmissionInOrderPayPage(1, "D").getData());
	}

	@Test
	public void sharesCodesInTheCurrentActivity() {
		assertNull(service.getCurrentCycleExchgShareInfo(1).getData());
		activity(-1, 9, "D");
		ExchgCycleShareVO own = service.getCurrentCycleExchgShareInfo(1).getData();
		// A second call returns the very same object, so the share info is made on the first call
		// and then kept.
		assertSame(own, service.getCurrentCycleExchgShareInfo(1).getData());
		String code = own.getReferenceCode();
		// Another member may use member 1's code, but member 1 may not use its own.
		assertTrue(service.checkShareReferenceCode(2, code, "D").getData());
		assertFalse(service.checkShareReferenceCode(1, code, "D").getData());

		// With shareNum 1, one mark uses the whole allowance: remain drops to 0 and a third
		// member's check fails. An unknown code is refused.
		assertTrue(service.markSharedByReferenceCode(2, code).getData());
		assertEquals(0, (int) own.getRemain());
		assertNotNull(own.getShareDrawId());
		assertFalse(service.checkShareReferenceCode(3, code, "D").getData());
		assertFalse(service.markSharedByReferenceCode(3, "X").getData());
	}
}
