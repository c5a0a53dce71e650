package com.ixdeto.exchange;

import com.ixdeto.exchange.enums.ExchgActivityStateEnum;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.exception.ExchgException;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J15: the enums' lookups and helpers and the exchange exception.
 */
public class ExchgEnumTest {

	@Test
	public void lookupsAndErrorCodes() {
		assertEquals(ExchgTypeEnum.COUPON, ExchgTypeEnum.getEnumByCode(2));
		assertNull(ExchgConfigStatusEnum.getEnumByCode(9));
		assertEquals("EXCHG1004", ExchgErrorCodeEnum.CONFIG_NOT_EXIST_ERROR.getErrorCode());
		assertEquals(ExchgErrorCodeEnum.CONFIG_NOT_EXIST_ERROR, ExchgErrorCodeEnum.getEnumByCode("EXCHG1004"));
		assertNull(ExchgErrorCodeEnum.getEnumByCode("1004"));
		assertTrue(ExchgTypeEnum.isCouponExchgType(ExchgTypeEnum.GROUP_COUPON));
		assertFalse(ExchgTypeEnum.isCouponExchgType(ExchgTypeEnum.SPU));

		ExchgException e = new ExchgException(ExchgErrorCodeEnum.STOCK_ERROR);
		assertEquals("EXCHG1011", e.getErrorCode());
		assertEquals("库存查询出错", e.getMessage());
	}

	@Test
	public void activityStates() {
		Date now = new Date();
		Date past = DateUtils.addDays(now, -10);
		Date soon = DateUtils.addDays(now, 10);
		Date later = DateUtils.addDays(now, 60);
		assertEquals("002", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(past, soon));
		assertEquals("000", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(past, DateUtils.addDays(now, -1)));
		assertEquals("003", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(soon, later));
		assertEquals("004", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(null, later));
		assertTrue(ExchgActivityStateEnum.isCurrentActivity("001"));
		assertFalse(ExchgActivityStateEnum.isCurrentActivity("003"));
		assertTrue(ExchgActivityStateEnum.isShowOpenTime(soon));
		assertFalse(ExchgActivityStateEnum.isShowOpenTime(later));
		assertEquals("次年3月", ExchgActivityStateEnum.getShowDateDesc(DateUtils.addYears(DateUtils.setMonths(now, 2), 1), later));
	}
}
