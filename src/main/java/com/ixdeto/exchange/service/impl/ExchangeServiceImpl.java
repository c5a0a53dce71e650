/*
 * Keeps exchange configs, member admissions and exchange records in three lists and works on them
 * directly. A config moves from INIT to WAITING_ONLINE when submitted and to other states through
 * processStatus, and only an ONLINE config takes records. A record is written as INIT after checks
 * on admission, config state, dates, stock, level and the per-member limit. Processing makes a
 * record EXCHANGED or OVERDRAFT and takes its pieces off the remaining stock, and cancelling gives
 * them back. Operations run inside run, which turns an ExchgException from check into a failed
 * response. Each public method that changes the lists is synchronized or hands off to one that is.
 */
package com.ixdeto.exchange.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.common.BaseDO;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.exchange.dto.ExchgAdmissionCheckDTO;
import com.ixdeto.exchange.dto.ExchgAdmissionSaveDTO;
import com.ixdeto.exchange.dto.ExchgRecordQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigSaveDTO;
import com.ixdeto.exchange.enums.ExchgAdmissionStatusEnum;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgRecordStatusEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.exception.ExchgException;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.vo.ExchgCategoryBrandVO;
import com.ixdeto.exchange.vo.ExchgKeyValueVO;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigDetailExportVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigVO;
import com.ixdeto.exchange.vo.MemberExchgVO;
import com.ixdeto.litx.annotations.Compensable;
import org.apache.commons.lang3.time.DateUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.ixdeto.exchange.enums.ExchgErrorCodeEnum.*;

/**
 * Exchange service that keeps its configs, admissions and exchange records in its own memory.
 */
public class ExchangeServiceImpl implements ExchangeService {

	/** 换取配置 */
	private final List<ExchgSpuConfigVO> configs = new ArrayList<>();

	/** 换取资格 */
	private final List<Admission> admissions = new ArrayList<>();

	/** 换取记录 */
	private final List<ExchgRecordVO> records = new ArrayList<>();

	@Override
	public ServiceResp<?> saveAdmission(Long memberId, String dealType) {
		ExchgAdmissionSaveDTO admissionSaveDTO = new ExchgAdmissionSaveDTO();
		admissionSaveDTO.setMemberId(memberId);
		admissionSaveDTO.setDealType(dealType);
		return saveAdmission(admissionSaveDTO);
	}

	@Override
	public synchronized ServiceResp<?> saveAdmission(ExchgAdmissionSaveDTO admissionSaveDTO) {
		return run(() -> {
			// Fails when the member id or deal type is null, or the member already has a NORMAL
			// admission for that deal type. Through this path a member gets at most one NORMAL
			// admission per deal type.
			check(admissible(admissionSaveDTO.getMemberId(), admissionSaveDTO.getDealType()), NO_ADMISSION_ERROR);
			Admission admission = new Admission();
			admission.setMemberId(admissionSaveDTO.getMemberId());
			admission.setMemberCode(admissionSaveDTO.getMemberCode());
			admission.setMemberLevel(admissionSaveDTO.getMemberLevel());
			admission.setDealType(admissionSaveDTO.getDealType());
			admission.status = ExchgAdmissionStatusEnum.NORMAL;
			admission.createTime = new Date();
			admissions.add(admission);
			return ServiceResp.success(true);
		});
	}

	@Override
	public synchronized ServiceResp<ExchgSpuConfigVO> createExchgSpuConfig(ExchgSpuConfigSaveDTO configSaveDTO) {
		return run(() -> {
			// create passes no own id, so any config that is not INVALID and has the same
			// reference code blocks the new one.
			checkDuplicate(configSaveDTO.getReferenceCode(), null);
			return ServiceResp.success(create(configSaveDTO));
		});
	}

	@Override
	public synchronized ServiceResp<List<ExchgSpuConfigVO>> createExchgSpuConfig(List<ExchgSpuConfigSaveDTO> configSaveDTOs) {
		return run(() -> {
			// Each code is checked against stored configs, then the batch against itself, all
			// before anything is created, so a failing batch adds nothing. Codes A, B, A give 2
			// distinct out of 3 and fail.
			configSaveDTOs.forEach(c -> checkDuplicate(c.getReferenceCode(), null));
			check(configSaveDTOs.stream().map(ExchgSpuConfigSaveDTO::getReferenceCode).distinct().count() == configSaveDTOs.size(),
					DUPLICATE_REFERENCE_CODE_ERROR);
			return ServiceResp.success(configSaveDTOs.stream().map(this::create).collect(Collectors.toList()));
		});
	}

	@Override
	public synchronized ServiceResp<ExchgSpuConfigVO> updateExchgSpuConfig(ExchgSpuConfigSaveDTO configDTO) {
		return run(() -> {
			ExchgSpuConfigVO config = queryExchgSpuConfigById(configDTO.getId());
			check(config != null, CONFIG_NOT_EXIST_ERROR);
			// The config's own id is left out, so it can keep its reference code.
			checkDuplicate(configDTO.getReferenceCode(), config.getId());
			// Overwrites the admin fields in place. Code, status and remaining stock stay as they
			// were, even when the piece total changes.
			return ServiceResp.success(copy(configDTO, config));
		});
	}

	@Override
	public ExchgSpuConfigVO queryExchgSpuConfigById(Long id) {
		// Lookups by id or code see configs of every status; the reference-code lookups below see
		// only ONLINE ones.
		return first(configs, c -> c.getId().equals(id));
	}

	@Override
	public ExchgSpuConfigVO queryExchgSpuConfigByCode(String code) {
		return first(configs, c -> c.getCode().equals(code));
	}

	@Override
	public List<ExchgSpuConfigVO> queryExchgSpuConfigByCodes(List<String> codeList) {
		return filter(configs, c -> codeList.contains(c.getCode()));
	}

	@Override
	public ExchgSpuConfigVO queryExchgSpuConfigByReferenceCode(String referenceCode) {
		return first(configs, c -> isOnline(c) && c.getReferenceCode().equals(referenceCode));
	}

	@Override
	public List<ExchgSpuConfigVO> queryOnlineExchgSpuConfigByCodes(List<String> codeList) {
		return filter(configs, c -> isOnline(c) && codeList.contains(c.getCode()));
	}

	@Override
	public List<ExchgSpuConfigVO> queryExchgSpuConfigByReferenceCodes(List<String> referenceCodes) {
		return filter(configs, c -> isOnline(c) && referenceCodes.contains(c.getReferenceCode()));
	}

	@Override
	public PageQueryResp<ExchgSpuConfigVO> queryOnlineExchgSpuConfig(ExchgTypeEnum type, int pageSize, int pageNum) {
		// Online configs in creation order; a null type matches every type.
		return page(filter(configs, c -> isOnline(c) && matches(type, c.getExchangeType())), pageNum, pageSize);
	}

	@Override
	public PageQueryResp<ExchgSpuConfigVO> queryExchgSpuConfig(ExchgSpuConfigQueryDTO queryDTO) {
		// Lists.reverse gives a reversed view, so the newest matching configs come first; page
		// copies its slice out.
		return page(Lists.reverse(matching(queryDTO)), queryDTO.getPageNum(), queryDTO.getPageSize());
	}

	@Override
	public List<ExchgSpuConfigDetailExportVO> queryExchgSpuConfigDetailByExport(ExchgSpuConfigQueryDTO queryDTO) {
		// Every matching config in creation order with no paging, with type and status names taken
		// from the enums.
		return matching(queryDTO).stream().map(config -> {
			ExchgSpuConfigDetailExportVO row = copy(config, new ExchgSpuConfigDetailExportVO());
			row.setCode(config.getCode());
			row.setStatus(config.getStatus());
			row.setRemainStock(config.getRemainStock());
			row.setExchangeTypeName(config.getExchangeType().getName());
			row.setStatusName(config.getStatus().getName());
			return row;
		}).collect(Collectors.toList());
	}

	@Override
	public ExchgCategoryBrandVO queryCategoryBrand(ExchgSpuConfigQueryDTO queryDTO) {
		List<ExchgSpuConfigVO> list = matching(queryDTO);
		ExchgCategoryBrandVO categoryBrand = new ExchgCategoryBrandVO();
		categoryBrand.setBrands(pairs(list, ExchgSpuConfigVO::getBrandCode, ExchgSpuConfigVO::getBrandName));
		categoryBrand.setCategorys(pairs(list, ExchgSpuConfigVO::getCategoryCode, ExchgSpuConfigVO::getCategoryName));
		return categoryBrand;
	}

	@Override
	public List<ExchgSpuConfigVO> queryValidityWaitingExchgSpuConfig() {
		// Configs waiting to go online whose start time is now or already past.
		return filter(configs, c -> c.getStatus() == ExchgConfigStatusEnum.WAITING_ONLINE && !c.getStartTime().after(new Date()));
	}

	@Override
	public List<ExchgSpuConfigVO> queryExpiryOnlineExchgSpuConfig() {
		// Online configs whose end time has already passed.
		return filter(configs, c -> isOnline(c) && c.getEndTime().before(new Date()));
	}

	@Override
	public PageQueryResp<ExchgRecordVO> queryExchgRecord(ExchgRecordQueryDTO queryDTO) {
		List<ExchgRecordVO> list = filter(records, r -> matches(queryDTO.getMemberId(), r.getMemberId())
				&& matches(queryDTO.getExchgNo(), r.getExchgNo()) && matches(queryDTO.getSalesOrderNo(), r.getSalesOrderNo())
				&& matches(queryDTO.getStatus(), r.getStatus()));
		// Newest record first.
		return page(Lists.reverse(list), queryDTO.getPageNum(), queryDTO.getPageSize());
	}

	@Override
	public ServiceResp<Integer> queryStock(ExchgTypeEnum exchangeType, String referenceCode) {
		ExchgSpuConfigVO config = first(configs, c -> isOnline(c) && c.getExchangeType() == exchangeType
				&& c.getReferenceCode().equals(referenceCode));
		// The first ONLINE config of that type with the reference code gives the stock; if there
		// is none, the call fails with STOCK_ERROR.
		return config == null ? ServiceResp.fail(STOCK_ERROR) : ServiceResp.success(config.getRemainStock());
	}

	@Override
	public ServiceResp<Map<String, Integer>> queryStock(ExchgTypeEnum exchangeType, List<String> codeList) {
		Map<String, Integer> stocks = new HashMap<>();
		// Codes with no such config are left out of the map instead of failing the call.
		for (String referenceCode : codeList) {
			ServiceResp<Integer> stock = queryStock(exchangeType, referenceCode);
			if (stock.isSuccess()) {
				stocks.put(referenceCode, stock.getData());
			}
		}
		return ServiceResp.success(stocks);
	}

	@Override
	public ServiceResp<Boolean> checkAdmission(ExchgAdmissionCheckDTO checkDTO) {
		// True means the member has no NORMAL admission for the deal type yet and may still be
		// admitted. A null member id or deal type gives false.
		return ServiceResp.success(admissible(checkDTO.getMemberId(), checkDTO.getDealType()));
	}

	@Override
	@Compensable
	public synchronized ServiceResp<String> initExchgRecordByOrder(String salesOrderNo, List<ExchgRecordVO> items) {
		return run(() -> {
			Map<String, Integer> nums = new HashMap<>();
			// Pieces are summed per config code first. Two lines of 2 and 3 for one config are
			// each checked as 5 against stock and the member limit.
			items.forEach(item -> nums.merge(item.getExchangeConfigCode(), item.getExchangeNum(), Integer::sum));
			items.forEach(item -> checkRecord(item, nums.get(item.getExchangeConfigCode())));
			// Every line is checked before any is stored, so a failed check leaves no record. Each
			// line still gets its own record and exchange number under the shared sales order
			// number.
			items.forEach(item -> store(item, salesOrderNo));
			return ServiceResp.success(salesOrderNo);
		});
	}

	@Override
	public synchronized ServiceResp<String> initExchgRecord(ExchgRecordVO item) {
		return run(() -> {
			// The sales order number comes from the item and may be null; the new exchange number
			// is returned.
			checkRecord(item, item.getExchangeNum());
			return ServiceResp.success(store(item, item.getSalesOrderNo()));
		});
	}

	@Override
	public synchronized ServiceResp<?> processExchgRecordByExchgNo(String exchgNo) {
		// Processes every INIT record with this number. If no record has it, the call fails with
		// EXCHANGE_RECORD_NOT_FIND_ERROR; if none of them is still INIT, it fails with
		// EXCHANGE_RECORD_PROCESSED.
		return process(r -> exchgNo.equals(r.getExchgNo()), EXCHANGE_RECORD_NOT_FIND_ERROR);
	}

	@Override
	public synchronized ServiceResp<?> processExchgRecordBySalesOrderNo(String salesOrderNo) {
		// Works the same way by sales order number, so all the lines of an order are processed in
		// one call.
		return process(r -> salesOrderNo.equals(r.getSalesOrderNo()), EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO);
	}

	@Override
	public synchronized ServiceResp<ExchgSpuConfigVO> processStatus(Long id, ExchgConfigStatusEnum end) {
		return run(() -> {
			ExchgSpuConfigVO config = queryExchgSpuConfigById(id);
			// An INVALID config never changes status again, and asking for the status it already
			// has fails with DATA_NOT_CHANGED_ERROR. Any other target is accepted, with no order
			// of states enforced.
			check(config != null && config.getStatus() != ExchgConfigStatusEnum.INVALID, EXCHANGE_CONFIG_NOTEXIST_OR_INVALID);
			check(config.getStatus() != end, DATA_NOT_CHANGED_ERROR);
			config.setStatus(end);
			return ServiceResp.success(config);
		});
	}

	@Override
	public List<MemberExchgVO> queryMemberExchg(String dealType, String lastDay) {
		try {
			// lastDay must be exactly yyyy-MM-dd and parses to the start of that day. A bad value
			// throws ExchgException instead of returning a failed response.
			return memberExchg(a -> true, dealType, DateUtils.parseDateStrictly(lastDay, "yyyy-MM-dd"));
		} catch (ParseException e) {
			throw new ExchgException(COMMON_QUERY_ERROR);
		}
	}

	@Override
	public List<MemberExchgVO> queryMemberExchgByCode(String memberCode, String dealType) {
		// Uses the current time as the day the configs must be valid on.
		return memberExchg(a -> memberCode.equals(a.getMemberCode()), dealType, new Date());
	}

	@Override
	public synchronized ServiceResp<Boolean> merge(Long fromMemberId, Long toMemberId, String memberLevelName, Long opId, String opName) {
		return run(() -> {
			// Nothing changes unless both ids are set and differ.
			check(fromMemberId != null && toMemberId != null && !fromMemberId.equals(toMemberId), EXCHANGE_MERGE_ERROR);
			List<BaseDO> changed = new ArrayList<>();
			// Record member ids are Integer and these are Long. The comparison widens the record's
			// id, and the move narrows toMemberId with intValue.
			for (ExchgRecordVO record : filter(records, r -> r.getMemberId() == fromMemberId.longValue())) {
				record.setMemberId(toMemberId.intValue());
				changed.add(record);
			}
			// The admissions are chosen up front: the from member's NORMAL ones, and others only
			// where the target has no NORMAL admission for that deal type.
			for (Admission admission : filter(admissions, a -> a.getMemberId().equals(fromMemberId)
					&& (a.status == ExchgAdmissionStatusEnum.NORMAL || admission(toMemberId, a.getDealType()) == null))) {
				// Checked again for each admission. After a first NORMAL admission moves, a second
				// one for the same deal type finds the target admitted and becomes INVALID.
				if (admission(toMemberId, admission.getDealType()) != null) {
					admission.status = ExchgAdmissionStatusEnum.INVALID;
				} else {
					admission.setMemberId(toMemberId);
				}
				changed.add(admission);
			}
			// Reports only whether records or admissions were moved or invalidated; the level
			// update below does not count.
			boolean moved = !changed.isEmpty();
			// memberLevelName must equal an enum constant's name exactly; otherwise no level
			// changes.
			MemberLevelEnum level = first(Arrays.asList(MemberLevelEnum.values()), l -> l.name().equals(memberLevelName));
			// Includes admissions just moved and admissions of any status.
			for (Admission admission : filter(admissions, a -> level != null && a.getMemberId().equals(toMemberId))) {
				admission.setMemberLevel(level);
				changed.add(admission);
			}
			// Every changed record and admission is stamped with the operator.
			changed.forEach(d -> {
				d.setOperatorId(opId);
				d.setOperatorName(opName);
			});
			return ServiceResp.success(moved);
		});
	}

	@Override
	public synchronized ServiceResp<Boolean> cancelExchgRecord(String litxId) {
		// litxId matches a sales order number or an exchange number. Records already INVALID are
		// skipped, and the call fails with EXCHANGE_RECORD_CANCEL_ERROR when every match is
		// INVALID.
		return change(records, r -> litxId.equals(r.getSalesOrderNo()) || litxId.equals(r.getExchgNo()), EXCHANGE_RECORD_NOT_FIND_ERROR,
				r -> r.getStatus() != ExchgRecordStatusEnum.INVALID, EXCHANGE_RECORD_CANCEL_ERROR, r -> {
					// Only processed records took stock, so only they give their pieces back:
					// remaining 8 and a record of 2 give 10. INIT records are just marked INVALID.
					if (taken(r)) {
						ExchgSpuConfigVO config = queryExchgSpuConfigById(r.getExchangeConfigId());
						config.setRemainStock(config.getRemainStock() + r.getExchangeNum());
					}
					r.setStatus(ExchgRecordStatusEnum.INVALID);
				});
	}

	@Override
	public synchronized ServiceResp<Boolean> rollbackInitExchgRecordByOrder(ServiceResp orderResp) {
		// Here the response data is the sales order number returned by initExchgRecordByOrder.
		return rollback(orderResp, ExchgRecordVO::getSalesOrderNo, EXCHANGE_RECORD_DONT_CONTAINS_SALESORDERNO);
	}

	@Override
	public synchronized ServiceResp<Boolean> rollbackInitExchgRecord(ServiceResp exchgRecordResp) {
		// Here the response data is the exchange number returned by initExchgRecord.
		return rollback(exchgRecordResp, ExchgRecordVO::getExchgNo, EXCHANGE_RECORD_NOT_FIND_ERROR);
	}

	@Override
	public ServiceResp validateSubmit(ExchgSpuConfigVO exchgSpuConfigVO, boolean endTimeInputChecked) {
		// Runs the same checks as a submit without changing anything.
		return run(() -> {
			validate(exchgSpuConfigVO, endTimeInputChecked);
			return ServiceResp.success(true);
		});
	}

	@Override
	public synchronized ServiceResp processStatusToSumit(Long id) {
		return run(() -> {
			ExchgSpuConfigVO config = queryExchgSpuConfigById(id);
			check(config != null, CONFIG_NOT_EXIST_ERROR);
			// Submitting checks the reference code and the end time again. Only an INIT config
			// moves to WAITING_ONLINE; a config in any other status comes back unchanged as a
			// success.
			validate(config, true);
			if (config.getStatus() == ExchgConfigStatusEnum.INIT) {
				config.setStatus(ExchgConfigStatusEnum.WAITING_ONLINE);
			}
			return ServiceResp.success(config);
		});
	}

	@Override
	public synchronized ServiceResp<Boolean> updateConfigDetailSkuPrice(String skuCode, BigDecimal price) {
		// Sets the price on every config with this SKU code, whatever its status; if none has it,
		// the call fails with CONFIG_DETAIL_NOT_EXIST_ERROR.
		return change(configs, c -> c.getSkuCode().equals(skuCode), CONFIG_DETAIL_NOT_EXIST_ERROR, c -> true, CONFIG_DETAIL_NOT_EXIST_ERROR, c -> c.setSkuPrice(price));
	}

	@Override
	public synchronized ServiceResp<Boolean> updateConfigBrandId(String brandCode, Integer brandId) {
		// Sets the brand id on every config with this brand code; if none has it, the call fails
		// with DATA_NOT_CHANGED_ERROR.
		return change(configs, c -> c.getBrandCode().equals(brandCode), DATA_NOT_CHANGED_ERROR, c -> true, DATA_NOT_CHANGED_ERROR, c -> c.setBrandId(brandId));
	}

	/** Works each online config's remaining stock out again from its records. */
	public synchronized void recountRemainStock() {
		for (ExchgSpuConfigVO config : filter(configs, ExchangeServiceImpl::isOnline)) {
			// A total of 10 with EXCHANGED and OVERDRAFT records of 2 and 3 gives 5. Taking more
			// pieces than the total gives 0, not a negative stock. Configs that are not ONLINE
			// keep their stock.
			config.setRemainStock(Math.max(0, config.getExchangeNum() - quantity(r -> taken(r) && r.getExchangeConfigId().equals(config.getId()))));
		}
	}

	private boolean admissible(Long memberId, String dealType) {
		// True means the member may still be admitted: both values are set and no NORMAL admission
		// exists for that deal type.
		return memberId != null && dealType != null && admission(memberId, dealType) == null;
	}

	/** The member's NORMAL admission for dealType, or for any where dealType is null. */
	private Admission admission(long memberId, String dealType) {
		// Compares ids as long values, so an Integer record id and a Long admission id match when
		// their values are equal.
		return first(admissions, a -> a.status == ExchgAdmissionStatusEnum.NORMAL && a.getMemberId() == memberId
				&& (dealType == null || dealType.equals(a.getDealType())));
	}

	private void checkDuplicate(String referenceCode, Long ownId) {
		// ownId lets a config be saved again under its own reference code; INVALID configs never
		// block.
		check(first(configs, c -> c.getStatus() != ExchgConfigStatusEnum.INVALID && c.getReferenceCode().equals(referenceCode)
				&& !c.getId().equals(ownId)) == null, DUPLICATE_REFERENCE_CODE_ERROR);
	}

	private ExchgSpuConfigVO create(ExchgSpuConfigSaveDTO configSaveDTO) {
		ExchgSpuConfigVO config = copy(configSaveDTO, new ExchgSpuConfigVO());
		// Ids and codes follow the list size (EC1, EC2, ...); they stay unique because this class
		// never removes a config.
		config.setId(configs.size() + 1L);
		config.setCode("EC" + config.getId());
		config.setStatus(ExchgConfigStatusEnum.INIT);
		// A new config starts INIT with all its pieces in stock.
		config.setRemainStock(configSaveDTO.getExchangeNum());
		configs.add(config);
		return config;
	}

	private void validate(ExchgSpuConfigVO config, boolean endTimeInputChecked) {
		checkDuplicate(config.getReferenceCode(), config.getId());
		Date end = config.getEndTime();
		// && binds before ||. With the check on, the end must be set, after the start and still in
		// the future; with it off, no time is checked.
		check(!endTimeInputChecked || end != null && end.after(config.getStartTime()) && end.after(new Date()), CONFIG_OUT_OF_DATE_ERROR);
	}

	private List<ExchgSpuConfigVO> matching(ExchgSpuConfigQueryDTO queryDTO) {
		return filter(configs, c -> matches(queryDTO.getCode(), c.getCode()) && matches(queryDTO.getReferenceCode(), c.getReferenceCode())
				&& matches(queryDTO.getExchangeType(), c.getExchangeType()) && matches(queryDTO.getStatus(), c.getStatus()));
	}

	private void checkRecord(ExchgRecordVO item, int num) {
		// Any NORMAL admission counts, whatever its deal type, and its level is the one used for
		// the level check.
		Admission admission = admission(item.getMemberId(), null);
		check(admission != null, NO_ADMISSION_ERROR);
		ExchgSpuConfigVO config = queryExchgSpuConfigByCode(item.getExchangeConfigCode());
		check(config != null, CONFIG_NOT_EXIST_ERROR);
		check(isOnline(config), CONFIG_NOT_ONLINE_ERROR);
		check(validOn(config, new Date()), CONFIG_OUT_OF_DATE_ERROR);
		// Stock is checked against the remaining stock, which INIT records do not lower. The
		// checks run in this order, so the first one that fails names the error.
		check(config.getRemainStock() >= num, CONFIG_LACK_STOCK_ERROR);
		check(appliesTo(config, admission), MEMBER_LEVEL_DISSATISFY_ERROR);
		check(config.getLimitPerMember() == null || exchanged(item.getMemberId(), config) + num <= config.getLimitPerMember(), BEYOND_LIMIT_ERROR);
	}

	private String store(ExchgRecordVO item, String salesOrderNo) {
		ExchgSpuConfigVO config = queryExchgSpuConfigByCode(item.getExchangeConfigCode());
		ExchgRecordVO record = new ExchgRecordVO();
		// Exchange numbers ER1, ER2, ... follow the list size; this class never removes records,
		// so they stay unique.
		record.setExchgNo("ER" + (records.size() + 1));
		record.setMemberId(item.getMemberId());
		record.setMemberCode(item.getMemberCode());
		record.setMemberNickName(item.getMemberNickName());
		record.setExchangeNum(item.getExchangeNum());
		record.setSalesOrderNo(salesOrderNo);
		record.setStatus(ExchgRecordStatusEnum.INIT);
		record.setCreateTime(new Date());
		record.setExchangeConfigId(config.getId());
		record.setExchangeConfigCode(config.getCode());
		record.setExchangeType(config.getExchangeType());
		record.setExchangeMode(config.getExchangeMode());
		record.setReferenceCode(config.getReferenceCode());
		record.setReferenceName(config.getReferenceName());
		record.setSpvId(config.getSpvId());
		record.setSkuCode(config.getSkuCode());
		record.setSkuName(config.getSkuName());
		record.setSkuPrice(config.getSkuPrice());
		// Amount for one piece times the pieces: 100 × 2 = 200.
		record.setExchangeAmount(config.getExchangeAmount() * item.getExchangeNum());
		// Only this mode stores a price; for the other modes exchangePrice stays null.
		if (config.getExchangeMode() == ExchgModeEnum.POINT_PLUS_PRICE) {
			record.setExchangePrice(config.getExchangePrice().multiply(BigDecimal.valueOf(item.getExchangeNum())));
		}
		records.add(record);
		return record.getExchgNo();
	}

	private ServiceResp<Boolean> process(Predicate<ExchgRecordVO> key, ExchgErrorCodeEnum none) {
		// Only INIT records are processed, so a second call fails with EXCHANGE_RECORD_PROCESSED
		// instead of taking the stock twice.
		return change(records, key, none, r -> r.getStatus() == ExchgRecordStatusEnum.INIT, EXCHANGE_RECORD_PROCESSED, this::process);
	}

	private void process(ExchgRecordVO record) {
		ExchgSpuConfigVO config = queryExchgSpuConfigById(record.getExchangeConfigId());
		int remain = config.getRemainStock() - record.getExchangeNum();
		// Stock 1 and a record of 2 give -1: the record becomes OVERDRAFT and the stock 0, not
		// negative.
		record.setStatus(remain >= 0 ? ExchgRecordStatusEnum.EXCHANGED : ExchgRecordStatusEnum.OVERDRAFT);
		config.setRemainStock(Math.max(remain, 0));
	}

	/** Applies action to the items under key that are in state, failing when there are none. */
	private static <T> ServiceResp<Boolean> change(List<T> items, Predicate<T> key, ExchgErrorCodeEnum none, Predicate<T> state,
												   ExchgErrorCodeEnum noneInState, Consumer<T> action) {
		// Both checks run before any action, so a failing call changes nothing.
		return run(() -> {
			List<T> list = filter(items, key);
			check(!list.isEmpty(), none);
			List<T> inState = filter(list, state);
			check(!inState.isEmpty(), noneInState);
			inState.forEach(action);
			return ServiceResp.success(true);
		});
	}

	private ServiceResp<Boolean> rollback(ServiceResp initResp, Function<ExchgRecordVO, String> key, ExchgErrorCodeEnum none) {
		// A failed init response has nothing to undo and reports success. Otherwise the INIT
		// records whose key equals the response data become INVALID. Processed records are left
		// alone, so if no matching record is INIT the call fails with the given code.
		return !initResp.isSuccess() ? ServiceResp.success(true) : change(records,
				r -> r.getStatus() == ExchgRecordStatusEnum.INIT && initResp.getData().equals(key.apply(r)), none,
				r -> true, none, r -> r.setStatus(ExchgRecordStatusEnum.INVALID));
	}

	private List<MemberExchgVO> memberExchg(Predicate<Admission> member, String dealType, Date day) {
		List<MemberExchgVO> list = new ArrayList<>();
		// dealType must not be null. Only NORMAL admissions of that deal type pass, and member
		// narrows them further.
		for (Admission admission : filter(admissions, a -> a.status == ExchgAdmissionStatusEnum.NORMAL
				&& dealType.equals(a.getDealType()) && member.test(a))) {
			for (ExchgSpuConfigVO config : filter(configs, c -> isOnline(c) && validOn(c, day) && appliesTo(c, admission))) {
				MemberExchgVO memberExchg = new MemberExchgVO();
				memberExchg.setMemberCode(admission.getMemberCode());
				memberExchg.setExchangeMode(config.getExchangeMode());
				memberExchg.setExchangeType(config.getExchangeType());
				memberExchg.setExchangeConfigId(config.getId());
				memberExchg.setExchangeConfigCode(config.getCode());
				memberExchg.setApplyMemberLevel(config.getApplyMemberLevel());
				memberExchg.setReferenceCode(config.getReferenceCode());
				memberExchg.setReferenceName(config.getReferenceName());
				memberExchg.setSpvId(config.getSpvId());
				memberExchg.setSkuCode(config.getSkuCode());
				memberExchg.setExchangeAmount(config.getExchangeAmount());
				memberExchg.setExchangePrice(config.getExchangePrice());
				memberExchg.setLimitPerMember(config.getLimitPerMember());
				// Pieces this member has left: a limit of 5 with 2 held, INIT included, gives 3.
				// Null when the config has no limit.
				memberExchg.setRemainExchangeNum(config.getLimitPerMember() == null ? null
						: config.getLimitPerMember() - exchanged(admission.getMemberId(), config));
				list.add(memberExchg);
			}
		}
		return list;
	}

	private int exchanged(long memberId, ExchgSpuConfigVO config) {
		// Every record that is not INVALID counts, so pending INIT records use up the limit before
		// they are processed.
		return quantity(r -> r.getStatus() != ExchgRecordStatusEnum.INVALID && r.getMemberId() == memberId
				&& r.getExchangeConfigId().equals(config.getId()));
	}

	private int quantity(Predicate<ExchgRecordVO> which) {
		return records.stream().filter(which).mapToInt(ExchgRecordVO::getExchangeNum).sum();
	}

	private static boolean taken(ExchgRecordVO record) {
		// The two statuses whose pieces have been taken off stock.
		return record.getStatus() == ExchgRecordStatusEnum.EXCHANGED || record.getStatus() == ExchgRecordStatusEnum.OVERDRAFT;
	}

	private static boolean isOnline(ExchgSpuConfigVO config) {
		return config.getStatus() == ExchgConfigStatusEnum.ONLINE;
	}

	private static boolean validOn(ExchgSpuConfigVO config, Date day) {
		// Both the start and the end count as valid.
		return !day.before(config.getStartTime()) && !day.after(config.getEndTime());
	}

	private static boolean appliesTo(ExchgSpuConfigVO config, Admission admission) {
		List<MemberLevelEnum> levels = config.getApplyMemberLevel();
		// A null admission level passes only when the config has no level list.
		return levels == null || levels.isEmpty() || levels.contains(admission.getMemberLevel());
	}

	private static <T extends ExchgSpuConfigSaveDTO> T copy(ExchgSpuConfigSaveDTO from, T to) {
		to.setId(from.getId());
		to.setExchangeType(from.getExchangeType());
		to.setExchangeMode(from.getExchangeMode());
		to.setReferenceCode(from.getReferenceCode());
		to.setReferenceName(from.getReferenceName());
		to.setSpvId(from.getSpvId());
		to.setSkuCode(from.getSkuCode());
		to.setSkuName(from.getSkuName());
		to.setSkuPrice(from.getSkuPrice());
		to.setExchangeAmount(from.getExchangeAmount());
		to.setExchangePrice(from.getExchangePrice());
		to.setExchangeNum(from.getExchangeNum());
		to.setLimitPerMember(from.getLimitPerMember());
		to.setApplyMemberLevel(from.getApplyMemberLevel());
		to.setBrandId(from.getBrandId());
		to.setBrandCode(from.getBrandCode());
		to.setBrandName(from.getBrandName());
		to.setCategoryCode(from.getCategoryCode());
		to.setCategoryName(from.getCategoryName());
		to.setStartTime(from.getStartTime());
		to.setEndTime(from.getEndTime());
		return to;
	}

	private static List<ExchgKeyValueVO> pairs(List<ExchgSpuConfigVO> list, Function<ExchgSpuConfigVO, String> key,
											   Function<ExchgSpuConfigVO, String> value) {
		Map<String, String> distinct = new LinkedHashMap<>();
		// A later config overwrites the name of a code seen earlier, and the code keeps its first
		// position.
		list.forEach(c -> distinct.put(key.apply(c), value.apply(c)));
		return distinct.entrySet().stream().map(e -> new ExchgKeyValueVO(e.getKey(), e.getValue())).collect(Collectors.toList());
	}

	private static <T> PageQueryResp<T> page(List<T> rows, int pageNum, int pageSize) {
		// pageNum starts at 1. Page 3 of size 10 over 25 rows takes rows 20 to 25, so 5 rows. A
		// page past the end is empty but still reports the full total.
		int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
		return new PageQueryResp<>(rows.size(), pageNum, pageSize, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
	}

	/**
	 * A null filter matches everything; otherwise the values must be equal.
	 */
	private static boolean matches(Object wanted, Object value) {
		return wanted == null || wanted.equals(value);
	}

	private static <T> List<T> filter(List<T> list, Predicate<? super T> which) {
		return list.stream().filter(which).collect(Collectors.toList());
	}

	private static <T> T first(List<T> list, Predicate<? super T> which) {
		return list.stream().filter(which).findFirst().orElse(null);
	}

	private static void check(boolean ok, ExchgErrorCodeEnum error) {
		if (!ok) {
			throw new ExchgException(error);
		}
	}

	/**
	 * Only ExchgException becomes a failed response with its code and message; other exceptions
	 * still propagate. Changes made before a failing check are kept, which is why checks come
	 * before writes.
	 */
	private static <T> ServiceResp<T> run(Supplier<ServiceResp<T>> call) {
		try {
			return call.get();
		} catch (ExchgException e) {
			return ServiceResp.fail(e.getErrorCode(), e.getMessage());
		}
	}

	/**
	 * A stored admission: what the member gave, with its status and when it was made.
	 */
	private static class Admission extends ExchgAdmissionSaveDTO {
		/** 资格状态 */
		private ExchgAdmissionStatusEnum status;

		/** 创建时间 */
		private Date createTime;
	}
}
