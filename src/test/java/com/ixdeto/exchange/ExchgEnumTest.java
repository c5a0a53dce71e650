/*
 * Checks the exchange enums' lookups and helpers with JUnit 4: the code lookups for type, config
 * status and error code, the coupon-type test, the exception's code and message, and the state
 * codes derived from activity start and end dates.
 */
package com.ixdeto.exchange;

import com.ixdeto.exchange.enums.ExchgActivityStateEnum;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.exception.ExchgException;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.*;

/**
 * The enums' lookups and helpers and the exchange exception.
 */
public class ExchgEnumTest {

	@Test
	public void lookupsAndErrorCodes() {
		assertEquals(ExchgTypeEnum.COUPON, ExchgTypeEnum.getEnumByCode(2));
		// An unknown code gives null rather than an exception.
		assertNull(ExchgConfigStatusEnum.getEnumByCode(9));
		assertEquals(ExchgErrorCodeEnum.CONFIG_NOT_EXIST_ERROR, ExchgErrorCodeEnum.getEnumByCode("EXCHG1004"));
		// Error-code lookup needs the whole prefixed code; the bare digits give null.
		assertNull(ExchgErrorCodeEnum.getEnumByCode("1004"));
		assertTrue(ExchgTypeEnum.isCouponExchgType(ExchgTypeEnum.GROUP_COUPON));
		assertFalse(ExchgTypeEnum.isCouponExchgType(ExchgTypeEnum.SPU));

		// The exception takes its code and message from the enum constant.
		ExchgException e = new ExchgException(ExchgErrorCodeEnum.STOCK_ERROR);
		assertEquals("EXCHG1011", e.getErrorCode());
		assertEquals("库存查询出错", e.getMessage());
	}

	@Test
	public void activityStates() {
		// Dates are built from the current time, so each expected state depends on where now falls
		// against these offsets.
		Date later = DateUtils.addDays(new Date(), 60);
		assertEquals("002", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(new Date(), later));
		// The start is thirty days before now, and the end is now.
		assertEquals("000", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(DateUtils.addDays(later, -90), new Date()));
		assertEquals("004", ExchgActivityStateEnum.getStateCodeByStartOrEndTime(null, later));
		// The first date is set to month index 2, which is March, and moved one year on, so it
		// falls in the year after the second date.
		assertEquals("次年3月", ExchgActivityStateEnum.getShowDateDesc(DateUtils.addYears(DateUtils.setMonths(later, 2), 1), later));
	}
}
