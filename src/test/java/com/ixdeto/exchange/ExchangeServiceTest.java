package com.ixdeto.exchange;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.MemberLevelEnum;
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
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigVO;
import com.ixdeto.exchange.vo.MemberExchgVO;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.ixdeto.exchange.enums.ExchgErrorCodeEnum.*;
import static org.junit.Assert.*;

/**
 * J1 to J10: configs, admissions, exchange records, member views and merge.
 */
public class ExchangeServiceTest {

	private final ExchangeService service = new ExchangeApplication().getExchangeService();

	static ExchgSpuConfigSaveDTO config(String referenceCode, int exchangeNum) {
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

	/** Creates a config, submits it and takes it online; returns its code. */
	static String online(ExchangeService service, ExchgSpuConfigSaveDTO dto) {
		Long id = service.createExchgSpuConfig(dto).getData().getId();
		service.processStatusToSumit(id);
		return service.processStatus(id, ExchgConfigStatusEnum.ONLINE).getData().getCode();
	}

	static ExchgRecordVO item(int memberId, String configCode, int exchangeNum) {
		ExchgRecordVO item = new ExchgRecordVO();
		item.setMemberId(memberId);
		item.setExchangeConfigCode(configCode);
		item.setExchangeNum(exchangeNum);
		return item;
	}

	static void assertFail(ExchgErrorCodeEnum error, ServiceResp<?> resp) {
		assertEquals(error.getErrorCode(), resp.getCode());
	}

	private ExchgRecordVO record(String exchgNo, String salesOrderNo) {
		ExchgRecordQueryDTO query = new ExchgRecordQueryDTO();
		query.setExchgNo(exchgNo);
		query.setSalesOrderNo(salesOrderNo);
		query.setPageNum(1);
		query.setPageSize(1);
		List<ExchgRecordVO> rows = service.queryExchgRecord(query).getRows();
		return rows.isEmpty() ? null : rows.get(0);
	}

	private int stock() {
		return service.queryStock(ExchgTypeEnum.COUPON, "R1").getData();
	}

	private void admit(long memberId, MemberLevelEnum level) {
		ExchgAdmissionSaveDTO dto = new ExchgAdmissionSaveDTO();
		dto.setMemberId(memberId);
		dto.setMemberCode("M" + memberId);
		dto.setMemberLevel(level);
		dto.setDealType("D");
		service.saveAdmission(dto);
	}

	@Test
	public void createsAndUpdatesConfigs() {
		ExchgSpuConfigVO first = service.createExchgSpuConfig(config("R1", 5)).getData();
		assertEquals(ExchgConfigStatusEnum.INIT, first.getStatus());
		assertEquals(3L, (long) service.createExchgSpuConfig(Arrays.asList(config("R2", 1), config("R3", 1))).getData().get(1).getId());
		ExchgSpuConfigSaveDTO change = config("R4", 8);
		change.setId(first.getId());
		ExchgSpuConfigVO updated = service.updateExchgSpuConfig(change).getData();
		assertEquals("R4", updated.getReferenceCode());
		assertEquals(5, (int) updated.getRemainStock());
		assertEquals("EC1", updated.getCode());
	}

	@Test
	public void configRules() {
		service.createExchgSpuConfig(config("R1", 5));
		assertFail(DUPLICATE_REFERENCE_CODE_ERROR, service.createExchgSpuConfig(config("R1", 5)));
		assertFail(DUPLICATE_REFERENCE_CODE_ERROR, service.createExchgSpuConfig(Arrays.asList(config("R2", 1), config("R2", 1))));
		assertNull(service.queryExchgSpuConfigById(2L));
		ExchgSpuConfigSaveDTO unknown = config("R5", 1);
		unknown.setId(7L);
		assertFail(CONFIG_NOT_EXIST_ERROR, service.updateExchgSpuConfig(unknown));
		ExchgSpuConfigSaveDTO noEnd = config("R6", 1);
		noEnd.setEndTime(null);
		assertFail(CONFIG_OUT_OF_DATE_ERROR, service.processStatusToSumit(service.createExchgSpuConfig(noEnd).getData().getId()));
		assertFail(EXCHANGE_CONFIG_NOTEXIST_OR_INVALID, service.processStatus(7L, ExchgConfigStatusEnum.ONLINE));
		assertFail(DATA_NOT_CHANGED_ERROR, service.processStatus(1L, ExchgConfigStatusEnum.INIT));
	}

	@Test
	public void submitsConfigsAndFindsThoseDue() {
		service.createExchgSpuConfig(config("R1", 5));
		assertTrue(service.processStatusToSumit(1L).isSuccess());
		assertEquals(ExchgConfigStatusEnum.WAITING_ONLINE, service.queryValidityWaitingExchgSpuConfig().get(0).getStatus());
		ExchgSpuConfigSaveDTO ended = config("R2", 1);
		ended.setEndTime(DateUtils.addHours(new Date(), -1));
		service.createExchgSpuConfig(ended);
		service.processStatus(2L, ExchgConfigStatusEnum.ONLINE);
		assertEquals("R2", service.queryExpiryOnlineExchgSpuConfig().get(0).getReferenceCode());
	}

	@Test
	public void queriesConfigs() {
		online(service, config("R1", 5));
		service.createExchgSpuConfig(config("R2", 5));
		assertEquals("R1", service.queryExchgSpuConfigByCode("EC1").getReferenceCode());
		assertEquals(2, service.queryExchgSpuConfigByCodes(Arrays.asList("EC1", "EC2")).size());
		assertEquals(1, service.queryOnlineExchgSpuConfigByCodes(Arrays.asList("EC1", "EC2")).size());
		assertNull(service.queryExchgSpuConfigByReferenceCode("R2"));
		assertEquals(1, service.queryOnlineExchgSpuConfig(null, 9, 1).getTotal());
		ExchgSpuConfigQueryDTO query = new ExchgSpuConfigQueryDTO();
		query.setPageNum(1);
		query.setPageSize(1);
		assertEquals("EC2", service.queryExchgSpuConfig(query).getRows().get(0).getCode());
		query.setStatus(ExchgConfigStatusEnum.ONLINE);
		assertEquals("EC1", service.queryExchgSpuConfig(query).getRows().get(0).getCode());
	}

	@Test
	public void exportsConfigsAndFilterOptions() {
		service.createExchgSpuConfig(Arrays.asList(config("R1", 5), config("R2", 5), config("R3", 6)));
		ExchgSpuConfigQueryDTO query = new ExchgSpuConfigQueryDTO();
		assertEquals("初始态", service.queryExchgSpuConfigDetailByExport(query).get(2).getStatusName());
		assertEquals("B6", service.queryCategoryBrand(query).getBrands().get(1).getKey());
	}

	@Test
	public void updatesPricesAndBrands() {
		service.createExchgSpuConfig(Arrays.asList(config("R1", 5), config("R2", 5)));
		assertTrue(service.updateConfigDetailSkuPrice("SKU", BigDecimal.TEN).getData());
		assertEquals(BigDecimal.TEN, service.queryExchgSpuConfigById(2L).getSkuPrice());
		assertFail(CONFIG_DETAIL_NOT_EXIST_ERROR, service.updateConfigDetailSkuPrice("X", BigDecimal.TEN));
		assertTrue(service.updateConfigBrandId("B5", 3).getData());
		assertEquals(3, (int) service.queryExchgSpuConfigById(1L).getBrandId());
	}

	@Test
	public void queriesStock() {
		online(service, config("R1", 5));
		service.createExchgSpuConfig(config("R2", 5));
		assertEquals(5, stock());
		assertFail(STOCK_ERROR, service.queryStock(ExchgTypeEnum.COUPON, "R2"));
		assertEquals(1, service.queryStock(ExchgTypeEnum.COUPON, Arrays.asList("R1", "R2")).getData().size());
	}

	@Test
	public void admitsMembersOnce() {
		ExchgAdmissionCheckDTO check = new ExchgAdmissionCheckDTO();
		check.setMemberId(1L);
		check.setDealType("D");
		assertTrue(service.checkAdmission(check).getData());
		assertTrue(service.saveAdmission(1L, "D").isSuccess());
		assertFalse(service.checkAdmission(check).getData());
		assertFail(NO_ADMISSION_ERROR, service.saveAdmission(1L, "D"));
		assertTrue(service.saveAdmission(1L, "E").isSuccess());
	}

	@Test
	public void writesProcessesAndCancelsRecords() {
		admit(1, null);
		String code = online(service, config("R1", 10));
		String exchgNo = service.initExchgRecord(item(1, code, 2)).getData();
		assertEquals(BigDecimal.valueOf(2), record(exchgNo, null).getExchangePrice());
		service.initExchgRecordByOrder("O1", Arrays.asList(item(1, code, 3), item(1, code, 4)));
		assertEquals(10, stock());
		assertTrue(service.processExchgRecordByExchgNo(exchgNo).isSuccess());
		assertTrue(service.processExchgRecordBySalesOrderNo("O1").isSuccess());
		assertEquals(ExchgRecordStatusEnum.EXCHANGED, record(exchgNo, null).getStatus());
		assertEquals(1, stock());
		assertTrue(service.cancelExchgRecord("O1").getData());
		assertEquals(8, stock());
		assertEquals(ExchgRecordStatusEnum.INVALID, record(null, "O1").getStatus());
	}

	@Test
	public void recordChecks() {
		admit(1, MemberLevelEnum.GOLD);
		ExchgSpuConfigSaveDTO limited = config("R1", 5);
		limited.setLimitPerMember(3);
		String code = online(service, limited);
		ExchgSpuConfigSaveDTO silver = config("R2", 5);
		silver.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.SILVER));
		online(service, silver);
		ExchgSpuConfigSaveDTO later = config("R3", 5);
		later.setStartTime(DateUtils.addDays(new Date(), 1));
		service.createExchgSpuConfig(later);
		service.processStatus(3L, ExchgConfigStatusEnum.ONLINE);
		service.createExchgSpuConfig(config("R4", 5));

		assertFail(NO_ADMISSION_ERROR, service.initExchgRecord(item(2, code, 1)));
		assertFail(CONFIG_NOT_EXIST_ERROR, service.initExchgRecord(item(1, "X", 1)));
		assertFail(CONFIG_NOT_ONLINE_ERROR, service.initExchgRecord(item(1, "EC4", 1)));
		assertFail(CONFIG_OUT_OF_DATE_ERROR, service.initExchgRecord(item(1, "EC3", 1)));
		assertFail(CONFIG_LACK_STOCK_ERROR, service.initExchgRecordByOrder("O1", Arrays.asList(item(1, code, 3), item(1, code, 3))));
		assertNull(record(null, "O1"));
		assertFail(MEMBER_LEVEL_DISSATISFY_ERROR, service.initExchgRecord(item(1, "EC2", 1)));
		ServiceResp<String> kept = service.initExchgRecord(item(1, code, 2));
		ServiceResp<String> beyond = service.initExchgRecord(item(1, code, 2));
		assertFail(BEYOND_LIMIT_ERROR, beyond);

		assertTrue(service.rollbackInitExchgRecord(beyond).getData());
		assertTrue(service.rollbackInitExchgRecord(kept).getData());
		assertFail(EXCHANGE_RECORD_NOT_FIND_ERROR, service.rollbackInitExchgRecord(kept));
		assertTrue(service.initExchgRecord(item(1, code, 3)).isSuccess());
	}

	@Test
	public void processingRules() {
		admit(1, null);
		String code = online(service, config("R1", 2));
		String first = service.initExchgRecord(item(1, code, 2)).getData();
		String second = service.initExchgRecord(item(1, code, 2)).getData();
		service.processExchgRecordByExchgNo(first);
		service.processExchgRecordByExchgNo(second);
		assertEquals(ExchgRecordStatusEnum.OVERDRAFT, record(second, null).getStatus());
		assertEquals(0, stock());
		assertFail(EXCHANGE_RECORD_PROCESSED, service.processExchgRecordByExchgNo(second));
		assertFail(EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO, service.processExchgRecordBySalesOrderNo("X"));
		service.cancelExchgRecord(second);
		assertFail(EXCHANGE_RECORD_CANCEL_ERROR, service.cancelExchgRecord(second));
		assertEquals(2, stock());
	}

	@Test
	public void showsWhatMembersCanExchange() {
		admit(1, MemberLevelEnum.GOLD);
		admit(2, MemberLevelEnum.SILVER);
		ExchgSpuConfigSaveDTO gold = config("R1", 5);
		gold.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.GOLD));
		gold.setLimitPerMember(4);
		String code = online(service, gold);
		online(service, config("R2", 5));
		service.initExchgRecord(item(1, code, 3));

		List<MemberExchgVO> all = service.queryMemberExchg("D", DateFormatUtils.format(new Date(), "yyyy-MM-dd"));
		assertEquals(3, all.size());
		assertEquals(1, (int) all.get(0).getRemainExchangeNum());
		assertNull(all.get(2).getRemainExchangeNum());
		assertEquals("M2", service.queryMemberExchgByCode("M2", "D").get(0).getMemberCode());
		try {
			service.queryMemberExchg("D", "2026/01/01");
			fail();
		} catch (ExchgException e) {
			assertEquals(COMMON_QUERY_ERROR.getErrorCode(), e.getErrorCode());
		}
	}

	@Test
	public void mergesMembers() {
		admit(1, null);
		admit(2, null);
		ExchgSpuConfigSaveDTO gold = config("R1", 5);
		gold.setApplyMemberLevel(Collections.singletonList(MemberLevelEnum.GOLD));
		online(service, gold);
		String exchgNo = service.initExchgRecord(item(1, online(service, config("R2", 5)), 1)).getData();
		assertTrue(service.merge(1L, 2L, "GOLD", 9L, "admin").getData());
		assertEquals(9L, (long) record(exchgNo, null).getOperatorId());
		assertEquals(2, (int) record(exchgNo, null).getMemberId());
		assertEquals(2, service.queryMemberExchgByCode("M2", "D").size());
		assertTrue(service.queryMemberExchgByCode("M1", "D").isEmpty());
		assertFalse(service.merge(1L, 2L, null, 9L, "admin").getData());
		assertFail(EXCHANGE_MERGE_ERROR, service.merge(2L, 2L, null, 9L, "admin"));
	}
}
