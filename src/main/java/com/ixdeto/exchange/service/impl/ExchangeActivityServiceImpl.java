/*
 * Keeps exchange activities and each member's share info in memory, and asks the shared exchange
 * service whether a member still lacks an admission for a deal type. On every call, current works
 * out each activity's state from its times, writes it back and returns the current activities
 * ordered by start time. The queries and the share methods build on current. Share info is made
 * once per activity and member, and marking a share spends one of another member's remaining
 * shares.
 */
package com.ixdeto.exchange.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.dto.ExchgAdmissionCheckDTO;
import com.ixdeto.exchange.enums.ExchgActivityTypeEnum;
import com.ixdeto.exchange.enums.ExchgErrorCodeEnum;
import com.ixdeto.exchange.service.ExchangeActivityService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.vo.ExchgActivityVO;
import com.ixdeto.exchange.vo.ExchgCycleShareVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static com.ixdeto.exchange.enums.ExchgActivityStateEnum.*;

/**
 * Exchange activity service that keeps its activities and the members' share info in its own memory.
 */
public class ExchangeActivityServiceImpl implements ExchangeActivityService {

	/** 换取服务 */
	private final ExchangeService exchangeService;

	/** 活动 */
	private final List<ExchgActivityVO> activities = new ArrayList<>();

	/** 按活动ID、会员ID存放的分享信息 */
	private final Map<Long, Map<Integer, ExchgCycleShareVO>> shares = new HashMap<>();

	/** 已发放的抽奖号数 */
	private int drawIds;

	public ExchangeActivityServiceImpl(ExchangeService exchangeService) {
		this.exchangeService = exchangeService;
	}

	@Override
	public synchronized ServiceResp update(ExchgActivityVO activityVO) {
		// A new activity gets the list size plus one as its id. An update removes one entry and
		// adds one back, so the size and the next id stay in step.
		if (activityVO.getId() == null) {
			activityVO.setId(activities.size() + 1L);
		} else if (!activities.removeIf(a -> a.getId().equals(activityVO.getId()))) {
			// An id with no stored activity fails. A found one is replaced and moves to the end of
			// the list, which does not matter to current because current sorts.
			return ServiceResp.fail(ExchgErrorCodeEnum.DATA_NOT_CHANGED_ERROR);
		}
		activities.add(activityVO);
		return ServiceResp.success(activityVO);
	}

	@Override
	public ServiceResp<List<ExchgActivityVO>> queryCurrentCycleExchgActivity(ExchgActivityTypeEnum type, Integer memberId, String dealType) {
		// admissible is true while the member has no NORMAL admission for the deal type, so a
		// member who is not yet admitted gets an empty list.
		if (admissible(memberId, dealType)) {
			return ServiceResp.success(new ArrayList<>());
		}
		return ServiceResp.success(current(a -> a.getActivityType() == type && a.getDealType().equals(dealType)));
	}

	@Override
	public ServiceResp<ExchgActivityVO> queryCurrentActivity() {
		List<ExchgActivityVO> current = current(a -> true);
		return ServiceResp.success(current.isEmpty() ? null : current.get(0));
	}

	@Override
	public ServiceResp<Boolean> isShowAdmissionInOrderPayPage(Integer memberId, String dealType) {
		// True only when a current activity exists for the deal type and the member is not yet
		// admitted. A null member id makes admissible false.
		return ServiceResp.success(!current(a -> a.getDealType().equals(dealType)).isEmpty() && admissible(memberId, dealType));
	}

	@Override
	public synchronized ServiceResp<ExchgCycleShareVO> getCurrentCycleExchgShareInfo(Integer memberId) {
		ExchgActivityVO activity = queryCurrentActivity().getData();
		if (activity == null) {
			return ServiceResp.success(null);
		}
		// The first call for a member in the earliest current activity creates the share info: the
		// activity's share number, a fresh draw id and a random reference code. Later calls return
		// that same object.
		return ServiceResp.success(shares.computeIfAbsent(activity.getId(), id -> new HashMap<>()).computeIfAbsent(memberId, id -> {
			ExchgCycleShareVO share = new ExchgCycleShareVO(activity.getShareNum(), activity.getShareNum(), nextDrawId(), null);
			share.setReferenceCode(UUID.randomUUID().toString());
			return share;
		}));
	}

	@Override
	public synchronized ServiceResp<Boolean> markSharedByReferenceCode(Integer memberId, String referenceCode) {
		ExchgCycleShareVO share = sharer(memberId, referenceCode, null);
		if (share == null) {
			return ServiceResp.success(false);
		}
		// Spends one of the code owner's shares, so 3 left becomes 2. The owner's share draw id is
		// filled only once.
		share.setRemain(share.getRemain() - 1);
		if (share.getShareDrawId() == null) {
			share.setShareDrawId(nextDrawId());
		}
		return ServiceResp.success(true);
	}

	@Override
	public ServiceResp<Boolean> checkShareReferenceCode(Integer memberId, String referenceCode, String dealType) {
		return ServiceResp.success(sharer(memberId, referenceCode, dealType) != null);
	}

	/** Another member's share info with that code and shares left, in a current activity of dealType. */
	private ExchgCycleShareVO sharer(Integer memberId, String referenceCode, String dealType) {
		for (ExchgActivityVO activity : current(a -> dealType == null || dealType.equals(a.getDealType()))) {
			for (Map.Entry<Integer, ExchgCycleShareVO> e : shares.getOrDefault(activity.getId(), Collections.emptyMap()).entrySet()) {
				ExchgCycleShareVO share = e.getValue();
				// A member's own code never matches, and a code with no shares left is passed
				// over.
				if (!e.getKey().equals(memberId) && share.getReferenceCode().equals(referenceCode) && share.getRemain() > 0) {
					return share;
				}
			}
		}
		return null;
	}

	/** Works out each activity's state; gives the current ones that pass, the earliest start first. */
	private List<ExchgActivityVO> current(Predicate<ExchgActivityVO> which) {
		List<ExchgActivityVO> list = new ArrayList<>();
		for (ExchgActivityVO activity : activities) {
			String state = getStateCodeByStartOrEndTime(activity.getStartTime(), activity.getEndTime());
			// A not-started activity for which isShowOpenTime holds is marked ON_VIEW instead.
			boolean onView = NOT_STARTED.getCode().equals(state) && isShowOpenTime(activity.getStartTime());
			activity.setState(onView ? ON_VIEW.getCode() : state);
			if (isCurrentActivity(activity.getState()) && which.test(activity)) {
				list.add(activity);
			}
		}
		// Ascending start time, so index 0 in queryCurrentActivity is the earliest-starting
		// current activity.
		list.sort(Comparator.comparing(ExchgActivityVO::getStartTime));
		return list;
	}

	private boolean admissible(Integer memberId, String dealType) {
		ExchgAdmissionCheckDTO checkDTO = new ExchgAdmissionCheckDTO();
		checkDTO.setMemberId(memberId == null ? null : memberId.longValue());
		checkDTO.setDealType(dealType);
		return exchangeService.checkAdmission(checkDTO).getData();
	}

	private String nextDrawId() {
		// Pre-increment makes the first id DRAW1. The counter is shared by all activities and
		// moves only inside this object's synchronized methods.
		return "DRAW" + ++drawIds;
	}
}
