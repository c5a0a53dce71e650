/*
 * Drives ExchangeService, ExchangeAdditionalService and the job service of one
 * ExchangeApplication. It covers the config lifecycle (create, submit, online, update), admission,
 * records from init through processing, cancel and rollback, member views, member merges and the
 * stock recount. Failures are checked by comparing response codes with ExchgErrorCodeEnum codes,
 * and stock is read back through queryStock for reference R1. Configs get ids 1, 2, 3… and codes
 * EC1, EC2… in creation order, and the tests rely on this when they address configs by fixed id or
 * code.
 */
package com.ixdeto.exchange;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.exchange.dto.ExchangeAdditionalDTO;
import com.ixdeto.exchange.dto.ExchgAdmissionCheckDTO;
import com.ixdeto.exchange.dto.ExchgAdmissionSaveDTO;
import com.ixdeto.exchange.dto.ExchgRecordQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigSaveDTO;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgRecordStatusEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.exception.ExchgException;
import com.ixdeto.exchange.service.ExchangeAdditionalService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.exchange.vo.MemberExchgVO;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.ixdeto.exchange.enums.ExchgErrorCodeEnum.*;
import static org.junit.Assert.*;

/**
 * Each test starts with member 1 (GOLD) admitted for deal type D and config EC1 (reference R1,
 * stock 5) online.
 */
public class ExchangeServiceTest {

	/**
	 * JUnit makes a new instance per test method, so each test gets its own application and starts
	 * only from what setUp adds.
	 */
	private final ExchangeApplication application = new ExchangeApplication();

	private final ExchangeService service = application.getExchangeService();

	@Before
	public void setUp() {
		admit(1, MemberLevelEnum.GOLD);
		online(config("R1", 5));
	}

	/**
	 * A COUPON config for SKU in point-plus-price mode: 100 points plus a price of one, stock
	 * exchangeNum, brand "B" plus that number. Its window runs from yesterday to nine days ahead,
	 * so it is valid now.
	 */
	private ExchgSpuConfigSaveDTO config(String referenceCode, int exchangeNum) {
		ExchgSpuConfigSaveDTO dto = new ExchgSpuConfigSaveDTO();
		dto.setReferenceCode(referenceCode);
		dto.setExchangeType(ExchgTypeEnum.COUPON);
		dto.setExchangeMode(ExchgModeEnum.POINT_PLUS_PRICE);
		dto.setSkuCode("SKU");
		dto.setBrandCode("B" + exchangeNum);
		dto.setExchangeAmount(100);
		dto.setExchangePrice(BigDecimal.ONE);
		dto.setExchangeNum(exchangeNum);
		dto.setStartTime(DateUtils.addDays(new Date(), -1));
		dto.setEndTime(DateUtils.addDays(new Date(), 9));
		return dto;
	}

	/**
	 * Create, submit and online must run in this order. The returned value is the code the service
	 * assigned.
	 */
	private String online(ExchgSpuConfigSaveDTO dto) {
		Long id = service.createExchgSpuConfig(dto).getData().getId();
		service.processStatusToSumit(id);
		return service.processStatus(id, ExchgConfigStatusEnum.ONLINE).getData().getCode();
	}

	private ExchgRecordVO item(int memberId, String configCode, int exchangeNum) {
		ExchgRecordVO item = new ExchgRecordVO();
		item.setMemberId(memberId);
		item.setExchangeConfigCode(configCode);
		item.setExchangeNum(exchangeNum);
		return item;
	}

	private String init(int exchangeNum) {
		return service.initExchgRecord(item(1, "EC1", exchangeNum)).getData();
	}

	private void admit(long memberId, MemberLevelEnum level) {
		ExchgAdmissionSaveDTO dto = new ExchgAdmissionSaveDTO();
		dto.setMemberId(memberId);
		dto.setMemberCode("M" + memberId);
		dto.setMemberLevel(level);
		dto.setDealType("D");
		service.saveAdmission(dto);
	}

	/**
	 * Finds a record by exchange number through a one-row page. get(0) throws if nothing matches.
	 */
	private ExchgRecordVO record(String exchgNo) {
		ExchgRecordQueryDTO query = new ExchgRecordQueryDTO();
		query.setExchgNo(exchgNo);
		query.setPageNum(1);
		query.setPageSize(1);
		return service.queryExchgRecord(query).getRows().get(0);
	}

	private int stock() {
		return service.queryStock(ExchgTypeEnum.COUPON, "R1").getData();
	}

	private static void assertFail(ExchgErrorCodeEnum error, ServiceResp<?> resp) {
		assertEquals(error.getErrorCode(), resp.getCode());
	}

	@Test
	public void createsAndUpdatesConfigs() {
		// The config created first here is id 2, code EC2. Updating it to R5 with stock 8 leaves
		// its remaining stock at 5, so updating does not recount stock.
		assertEquals(ExchgConfigStatusEnum.INIT, service.createExchgSpuConfig(config("R2", 5)).getData().getStatus());
		ExchgSpuConfigSaveDTO change = config("R5", 8);
		change.setId(2L);
		assertEquals("R5", service.updateExchgSpuConfig(change).getData().getReferenceCode());
		assertEquals(5, (int) service.queryExchgSpuConfigByCode("EC2").getRemainStock());
	}

	@Test
	public void configRules() {
		// R1 already belongs to EC1. A batch holding R2 twice is refused as a whole: no config
		// with id 2 exists afterwards.
		assertFail(DUPLICATE_REFERENCE_CODE_ERROR, service.createExchgSpuConfig(config("R1", 5)));
		assertFail(DUPLICATE_REFERENCE_CODE_ERROR, service.createExchgSpuConfig(Arrays.asList(config("R2", 1), config("R2", 1))));
		assertNull(service.queryExchgSpuConfigById(2L));
		ExchgSpuConfigSaveDTO unknown = config("R5", 1);
		unknown.setId(7L);
		assertFail(CONFIG_NOT_EXIST_ERROR, service.updateExchgSpuConfig(unknown));
		unknown.setEndTime(null);
		// The id set on the DTO does not stop create. A config with no end time can be created,
		// but submitting it fails as out of date.
		assertFail(CONFIG_OUT_OF_DATE_ERROR, service.processStatusToSumit(service.createExchgSpuConfig(unknown).getData().getId()));
		assertFail(EXCHANGE_CONFIG_NOTEXIST_OR_INVALID, service.processStatus(7L, ExchgConfigStatusEnum.ONLINE));
		// EC1 is already online, so asking for ONLINE again reports data not changed.
		assertFail(DATA_NOT_CHANGED_ERROR, service.processStatus(1L, ExchgConfigStatusEnum.ONLINE));
	}

	@Test
	public void submitsConfigsAndFindsThoseDue() {
		service.createExchgSpuConfig(config("R2", 5));
		service.processStatusToSumit(2L);
		// After submit, R2 is listed by the validity-waiting query.
		assertEquals("R2", service.queryValidityWaitingExchgSpuConfig().get(0).getReferenceCode());
		ExchgSpuConfigSaveDTO ended = config("R3", 1);
		// End equals start, a day in the past. processStatus takes R3 straight from INIT to
		// ONLINE, and it is then listed as an expired online config.
		ended.setEndTime(ended.getStartTime());
		service.createExchgSpuConfig(ended);
		service.processStatus(3L, ExchgConfigStatusEnum.ONLINE);
		assertEquals("R3", service.queryExpiryOnlineExchgSpuConfig().get(0).getReferenceCode());
	}

	@Test
	public void queriesConfigsAndStock() {
		service.createExchgSpuConfig(config("R2", 5));
		// Both codes exist, but only EC1 is online.
		assertEquals(2, service.queryExchgSpuConfigByCodes(Arrays.asList("EC1", "EC2")).size());
		assertEquals(1, service.queryOnlineExchgSpuConfigByCodes(Arrays.asList("EC1", "EC2")).size());
		assertEquals(1, service.queryOnlineExchgSpuConfig(null, 9, 1).getTotal());
		ExchgSpuConfigQueryDTO query = new ExchgSpuConfigQueryDTO();
		query.setPageNum(1);
		query.setPageSize(1);
		// With no filter and a page size of one, EC2 comes first; filtering on ONLINE gives EC1.
		assertEquals("EC2", service.queryExchgSpuConfig(query).getRows().get(0).getCode());
		query.setStatus(ExchgConfigStatusEnum.ONLINE);
		assertEquals("EC1", service.queryExchgSpuConfig(query).getRows().get(0).getCode());
		// R2 is not online: asking for its stock alone fails, while the list form just leaves it
		// out.
		assertFail(STOCK_ERROR, service.queryStock(ExchgTypeEnum.COUPON, "R2"));
		assertEquals(1, service.queryStock(ExchgTypeEnum.COUPON, Arrays.asList("R1", "R2")).getData().size());
	}

	@Test
	public void exportsConfigsAndFilterOptions() {
		service.createExchgSpuConfig(Arrays.asList(config("R2", 5), config("R3", 6)));
		ExchgSpuConfigQueryDTO query = new ExchgSpuConfigQueryDTO();
		// With an empty query the export holds three rows, and the third carries the INIT status
		// label. The second brand option is B6, from R3.
		assertEquals("初始态", service.queryExchgSpuConfigDetailByExport(query).get(2).getStatusName());
		assertEquals("B6", service.queryCategoryBrand(query).getBrands().get(1).getKey());
	}

	@Test
	public void updatesPricesAndBrands() {
		service.createExchgSpuConfig(config("R2", 5));
		// The new price reaches config 2 through its SKU. An unknown SKU fails.
		service.updateConfigDetailSkuPrice("SKU", BigDecimal.TEN);
		assertEquals(BigDecimal.TEN, service.queryExchgSpuConfigById(2L).getSkuPrice());
		assertFail(CONFIG_DETAIL_NOT_EXIST_ERROR, service.updateConfigDetailSkuPrice("X", BigDecimal.TEN));
		// B5 is EC1's brand (stock 5), so EC1 takes brand id 3.
		service.updateConfigBrandId("B5", 3);
		assertEquals(3, (int) service.queryExchgSpuConfigById(1L).getBrandId());
	}

	@Test
	public void admitsMembersOnce() {
		ExchgAdmissionCheckDTO check = new ExchgAdmissionCheckDTO();
		check.setMemberId(2L);
		check.setDealType("D");
		// The check is true while member 2 is not yet admitted for D and false afterwards. A
		// second admission fails.
		assertTrue(service.checkAdmission(check).getData());
		service.saveAdmission(2L, "D");
		assertFalse(service.checkAdmission(check).getData());
		assertFail(NO_ADMISSION_ERROR, service.saveAdmission(2L, "D"));
	}

	@Test
	public void writesProcessesAndCancelsRecords() {
		String exchgNo = init(1);
		// The record takes EC1's amount of 100 points.
		assertEquals(100, (int) record(exchgNo).getExchangeAmount());
		service.initExchgRecordByOrder("O1", Arrays.asList(item(1, "EC1", 1), item(1, "EC1", 2)));
		// Init takes no stock: after three records for 1, 1 and 2 units, stock is still 5.
		assertEquals(5, stock());
		service.processExchgRecordByExchgNo(exchgNo);
		service.processExchgRecordBySalesOrderNo("O1");
		// Processing all three uses 4, which leaves 1. Cancelling order O1 returns its 3, giving
		// 4.
		assertEquals(1, stock());
		assertTrue(service.cancelExchgRecord("O1").getData());
		assertEquals(4, stock());
	}

	@Test
	public void recordChecks() {
		// Setup: EC2 is online for SILVER only, EC3 is online but starts tomorrow, EC4 stays in
		// INIT, and EC1 is limited to 3 per member.
		ExchgSpuConfigSaveDTO silver = config("R2", 5);
		silver.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.SILVER));
		online(silver);
		ExchgSpuConfigSaveDTO later = config("R3", 5);
		later.setStartTime(DateUtils.addDays(new Date(), 1));
		service.createExchgSpuConfig(later);
		service.processStatus(3L, ExchgConfigStatusEnum.ONLINE);
		service.createExchgSpuConfig(config("R4", 5));
		ExchgSpuConfigSaveDTO limited = config("R1", 5);
		limited.setId(1L);
		limited.setLimitPerMember(3);
		service.updateExchgSpuConfig(limited);

		// Member 2 was never admitted.
		assertFail(NO_ADMISSION_ERROR, service.initExchgRecord(item(2, "EC1", 1)));
		assertFail(CONFIG_NOT_EXIST_ERROR, service.initExchgRecord(item(1, "X", 1)));
		assertFail(CONFIG_NOT_ONLINE_ERROR, service.initExchgRecord(item(1, "EC4", 1)));
		assertFail(CONFIG_OUT_OF_DATE_ERROR, service.initExchgRecord(item(1, "EC3", 1)));
		// Two items of 3 on one order ask for 6 of EC1's 5.
		assertFail(CONFIG_LACK_STOCK_ERROR, service.initExchgRecordByOrder("O1", Arrays.asList(item(1, "EC1", 3), item(1, "EC1", 3))));
		// Member 1 is GOLD, but EC2 allows SILVER only.
		assertFail(MEMBER_LEVEL_DISSATISFY_ERROR, service.initExchgRecord(item(1, "EC2", 1)));
		// 2 units are within the limit of 3; 2 more would make 4, beyond it.
		ServiceResp<String> kept = service.initExchgRecord(item(1, "EC1", 2));
		ServiceResp<String> beyond = service.initExchgRecord(item(1, "EC1", 2));
		assertFail(BEYOND_LIMIT_ERROR, beyond);

		// Rolling back the refused response still reports true. The kept record rolls back once,
		// and a second rollback finds no record.
		assertTrue(service.rollbackInitExchgRecord(beyond).getData());
		assertTrue(service.rollbackInitExchgRecord(kept).getData());
		assertFail(EXCHANGE_RECORD_NOT_FIND_ERROR, service.rollbackInitExchgRecord(kept));
	}

	@Test
	public void processingRules() {
		// Init takes no stock, so both inits of 3 pass. The first processing leaves 2, so the
		// second is marked OVERDRAFT and stock reads 0.
		String first = init(3);
		String second = init(3);
		service.processExchgRecordByExchgNo(first);
		service.processExchgRecordByExchgNo(second);
		assertEquals(ExchgRecordStatusEnum.OVERDRAFT, record(second).getStatus());
		assertEquals(0, stock());
		// A processed record cannot be processed again, and order number X has no records.
		assertFail(EXCHANGE_RECORD_PROCESSED, service.processExchgRecordByExchgNo(second));
		assertFail(EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO, service.processExchgRecordBySalesOrderNo("X"));
		// Here cancel takes an exchange number. A second cancel fails, and stock reads 3 after
		// returning the overdrawn 3.
		service.cancelExchgRecord(second);
		assertFail(EXCHANGE_RECORD_CANCEL_ERROR, service.cancelExchgRecord(second));
		assertEquals(3, stock());
	}

	@Test
	public void showsWhatMembersCanExchange() {
		// Member 2 is SILVER. EC2 is for GOLD with a limit of 4, and member 1 takes 3 of it.
		admit(2, MemberLevelEnum.SILVER);
		ExchgSpuConfigSaveDTO gold = config("R2", 5);
		gold.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.GOLD));
		gold.setLimitPerMember(4);
		online(gold);
		service.initExchgRecord(item(1, "EC2", 3));

		// The date is passed in %tF form, year-month-day with dashes. The second row shows 1 left:
		// EC2's limit 4 minus the 3 taken.
		List<MemberExchgVO> all = service.queryMemberExchg("D", String.format("%tF", new Date()));
		assertEquals(3, all.size());
		assertEquals(1, (int) all.get(1).getRemainExchangeNum());
		assertEquals("M2", service.queryMemberExchgByCode("M2", "D").get(0).getMemberCode());
		// Any other date form is thrown as an ExchgException with the common query code instead of
		// being returned in a response.
		try {
			service.queryMemberExchg("D", "2026/01/01");
			fail();
		} catch (ExchgException e) {
			assertEquals(COMMON_QUERY_ERROR.getErrorCode(), e.getErrorCode());
		}
	}

	@Test
	public void mergesMembers() {
		// Member 2 is admitted with no level.
		admit(2, null);
		ExchgSpuConfigSaveDTO gold = config("R2", 5);
		gold.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.GOLD));
		online(gold);
		String exchgNo = init(1);
		// Merging member 1 into member 2 moves member 1's record to member 2 and stamps operator
		// 9. Member 2 then has two rows and member 1 none.
		assertTrue(service.merge(1L, 2L, "GOLD", 9L, "admin").getData());
		assertEquals(9L, (long) record(exchgNo).getOperatorId());
		assertEquals(2, (int) record(exchgNo).getMemberId());
		assertEquals(2, service.queryMemberExchgByCode("M2", "D").size());
		assertTrue(service.queryMemberExchgByCode("M1", "D").isEmpty());
		// A repeat merge returns false, and merging a member into itself fails.
		assertFalse(service.merge(1L, 2L, null, 9L, "admin").getData());
		assertFail(EXCHANGE_MERGE_ERROR, service.merge(2L, 2L, null, 9L, "admin"));
	}

	@Test
	public void addsExchangesToOrders() {
		// Each submit for order 7 takes 2 of EC1 once paid, so 5 drops to 1. Cancelling the first
		// returns 2, giving 3. A cancel naming another order id fails.
		ExchangeAdditionalService additional = application.getExchangeAdditionalService();
		ExchangeAdditionalDTO dto = new ExchangeAdditionalDTO();
		dto.setMemberId(1);
		dto.setOrderId(7L);
		dto.setExchangeConfigCode("EC1");
		dto.setExchangeNum(2);
		String first = (String) additional.submitExchange(dto).getData();
		String second = (String) additional.submitExchange(dto).getData();
		assertTrue(additional.updatePaymentStatus(first, 7L).getData());
		additional.updatePaymentStatus(second, 7L);
		assertTrue(additional.cancelExchange(first, 7L).getData());
		assertEquals(3, stock());
		assertFail(EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO, additional.cancelExchange(second, 8L));
	}

	@Test
	public void recountsStock() {
		// Processing 2 units leaves 3. Raising EC1's stock to 9 keeps the reading at 3 until the
		// job recounts it as 9 minus the 2 used, which is 7.
		service.processExchgRecordByExchgNo(init(2));
		ExchgSpuConfigSaveDTO raised = config("R1", 9);
		raised.setId(1L);
		service.updateExchgSpuConfig(raised);
		assertEquals(3, stock());
		assertTrue(application.getExchangeJobService().updateRemainStock().getData());
		assertEquals(7, stock());
	}
}
