/*
 * Builds one ExchangeServiceImpl and hands that same instance to the activity, order-add and
 * stock-job services, so all four work on one in-memory store of configs, admissions and records.
 * The main method then takes a coupon config through its life: create, submit, put online, admit a
 * member, write and process an exchange record, and recount stock. Each step's outcome is printed.
 */
package com.ixdeto.exchange;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.dto.ExchgSpuConfigSaveDTO;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.service.ExchangeActivityService;
import com.ixdeto.exchange.service.ExchangeAdditionalService;
import com.ixdeto.exchange.service.ExchangeJobService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.exchange.service.impl.ExchangeActivityServiceImpl;
import com.ixdeto.exchange.service.impl.ExchangeAdditionalServiceImpl;
import com.ixdeto.exchange.service.impl.ExchangeJobServiceImpl;
import com.ixdeto.exchange.service.impl.ExchangeServiceImpl;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigVO;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Date;

/**
 * The start of the exchange service: creates the real services and hands each the others it
 * needs, as a container would.
 */
public class ExchangeApplication {

	/** 换取服务 */
	private final ExchangeServiceImpl exchangeService = new ExchangeServiceImpl();

	/** 换取活动服务 */
	private final ExchangeActivityService exchangeActivityService = new ExchangeActivityServiceImpl(exchangeService);

	/** 订单附加换取服务 */
	private final ExchangeAdditionalService exchangeAdditionalService = new ExchangeAdditionalServiceImpl(exchangeService);

	/** 库存定时任务 */
	private final ExchangeJobService exchangeJobService = new ExchangeJobServiceImpl(exchangeService);

	/**
	 * Returns the shared implementation under the interface type; the other three services hold
	 * this same object, so they see every change made through it.
	 */
	public ExchangeService getExchangeService() {
		return exchangeService;
	}

	public ExchangeActivityService getExchangeActivityService() {
		return exchangeActivityService;
	}

	public ExchangeAdditionalService getExchangeAdditionalService() {
		return exchangeAdditionalService;
	}

	public ExchangeJobService getExchangeJobService() {
		return exchangeJobService;
	}

	/** The host's part in short: admin, member, order and scheduler each take one step. */
	public static void main(String[] args) {
		ExchangeApplication application = new ExchangeApplication();
		ExchangeService service = application.getExchangeService();
		ExchgSpuConfigSaveDTO configSaveDTO = new ExchgSpuConfigSaveDTO();
		configSaveDTO.setExchangeType(ExchgTypeEnum.COUPON);
		configSaveDTO.setExchangeMode(ExchgModeEnum.POINT);
		configSaveDTO.setReferenceCode("COUPON-1");
		configSaveDTO.setExchangeAmount(100);
		configSaveDTO.setExchangeNum(10);
		configSaveDTO.setStartTime(new Date());
		configSaveDTO.setEndTime(DateUtils.addDays(new Date(), 30));
		ExchgSpuConfigVO config = print("create config", service.createExchgSpuConfig(configSaveDTO)).getData();
		// Submitting validates the config and moves it from INIT to WAITING_ONLINE. It takes the
		// separate status change below to go ONLINE, and records can only be written against an
		// ONLINE config.
		print("submit", service.processStatusToSumit(config.getId()));
		print("online", service.processStatus(config.getId(), ExchgConfigStatusEnum.ONLINE));
		// The member needs a NORMAL admission before a record can be written, or checkRecord fails
		// with NO_ADMISSION_ERROR.
		print("admit member", service.saveAdmission(1L, "POINT_MALL"));
		ExchgRecordVO item = new ExchgRecordVO();
		item.setMemberId(1);
		item.setExchangeConfigCode(config.getCode());
		item.setExchangeNum(2);
		// Takes 2 of the 10 pieces, so the stored record's exchangeAmount is 100 × 2 = 200. Stock
		// stays at 10 until the record is processed.
		String exchgNo = print("write record", service.initExchgRecord(item)).getData();
		// Processing turns the INIT record EXCHANGED and lowers the remaining stock from 10 to 8.
		print("process record " + exchgNo, service.processExchgRecordByExchgNo(exchgNo));
		// The recount gives 10 minus the 2 taken pieces, so the stock printed below is 8.
		print("stock job", application.getExchangeJobService().updateRemainStock());
		System.out.println("stock left: " + service.queryStock(ExchgTypeEnum.COUPON, "COUPON-1").getData());
	}

	/**
	 * Prints ok or the failure's code and message, then passes the response on so a step's data
	 * can be read inline.
	 */
	private static <T> ServiceResp<T> print(String step, ServiceResp<T> resp) {
		System.out.println(step + ": " + (resp.isSuccess() ? "ok" : resp.getCode() + " " + resp.getMessage()));
		return resp;
	}
}
