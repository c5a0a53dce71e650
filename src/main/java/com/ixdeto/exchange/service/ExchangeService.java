package com.ixdeto.exchange.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.exchange.dto.ExchgAdmissionCheckDTO;
import com.ixdeto.exchange.dto.ExchgAdmissionSaveDTO;
import com.ixdeto.exchange.dto.ExchgRecordQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigQueryDTO;
import com.ixdeto.exchange.dto.ExchgSpuConfigSaveDTO;
import com.ixdeto.exchange.enums.ExchgConfigStatusEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import com.ixdeto.exchange.vo.ExchgCategoryBrandVO;
import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigDetailExportVO;
import com.ixdeto.exchange.vo.ExchgSpuConfigVO;
import com.ixdeto.exchange.vo.MemberExchgVO;
import com.ixdeto.litx.annotations.Compensable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Core exchange operations: admission to the exchange list, SPU config maintenance, stock queries
 * and exchange records.
 */
public interface ExchangeService {

    /**
     * 申请加入换取列表
     *
     * @param memberId
     * @param dealType
     * @return
     */
    ServiceResp<?> saveAdmission(Long memberId,String dealType);

    /**
     * 申请加入换取列表
     *
     * @param admissionSaveDTO
     * @return
     */
    ServiceResp<?> saveAdmission(ExchgAdmissionSaveDTO admissionSaveDTO);

    /**
     * 新增换取配置
     *
     * @param configSaveDTO
     * @return
     */
    ServiceResp<ExchgSpuConfigVO> createExchgSpuConfig(ExchgSpuConfigSaveDTO configSaveDTO);

    /**
     * 批量新建换取配置
     *
     * @param configSaveDTOs
     * @return
     */
    ServiceResp<List<ExchgSpuConfigVO>> createExchgSpuConfig(List<ExchgSpuConfigSaveDTO> configSaveDTOs);

    /**
     * 修改换取配置
     *
     * @param configDTO
     * @return
     */
    ServiceResp<ExchgSpuConfigVO> updateExchgSpuConfig(ExchgSpuConfigSaveDTO configDTO);

    /**
     * 根据ID获取换取配置
     *
     * @param id
     * @return ExchgSpuConfigVO
     */
    ExchgSpuConfigVO queryExchgSpuConfigById(Long id);

    /**
     * 根据编号获取换取配置
     *
     * @param code
     * @return ExchgSpuConfigVO
     */
    ExchgSpuConfigVO queryExchgSpuConfigByCode(String code);

    /**
     * 根据编号获取换取配置
     *
     * @param codeList
     * @return List<ExchgSpuConfigVO>
     */
    List<ExchgSpuConfigVO> queryExchgSpuConfigByCodes(List<String> codeList);

    /**
     * 根据指定换取SPU编号查询上架中换取
     *
     * @param referenceCode
     * @return ExchgSpuConfigVO
     */
    ExchgSpuConfigVO queryExchgSpuConfigByReferenceCode(String referenceCode);


    /**
     * 根据指定换取编号查询上架中换取
     *
     * @param codeList
     * @return List<ExchgSpuConfigVO>
     */
    List<ExchgSpuConfigVO> queryOnlineExchgSpuConfigByCodes(List<String> codeList);

    /**
     * 根据指定换取SPU集合编号查询上架中换取
     *
     * @param referenceCodes
     * @return List<ExchgSpuConfigVO>
     */
    List<ExchgSpuConfigVO> queryExchgSpuConfigByReferenceCodes(List<String> referenceCodes);


    /**
     * 查询上架中换取配置
     *
     * @return PageQueryResp<ExchgSpuConfigVO>
     */
    PageQueryResp<ExchgSpuConfigVO> queryOnlineExchgSpuConfig(ExchgTypeEnum type, int pageSize, int pageNum);


    /**
     * 查询换取配置
     *
     * @param queryDTO
     * @return PageQueryResp<ExchgSpuConfigVO>
     */
    PageQueryResp<ExchgSpuConfigVO> queryExchgSpuConfig(ExchgSpuConfigQueryDTO queryDTO);

    /**
     * 查询换取配置导出列表
     *
     * @param queryDTO
     * @return List<ExchgSpuConfigDetailExportVO>
     */
    List<ExchgSpuConfigDetailExportVO> queryExchgSpuConfigDetailByExport(ExchgSpuConfigQueryDTO queryDTO);

    /**
     * 查询换取配置商品品牌分类
     *
     * @param queryDTO
     * @return ExchgCategoryBrandVO
     */
    ExchgCategoryBrandVO queryCategoryBrand(ExchgSpuConfigQueryDTO queryDTO);

    /**
     * 查询待生效换取配置
     *
     * @return List<ExchgSpuConfigVO>
     */
    List<ExchgSpuConfigVO> queryValidityWaitingExchgSpuConfig();


    /**
     * 查询已过期换取配置
     *
     * @return List<ExchgSpuConfigVO>
     */
    List<ExchgSpuConfigVO> queryExpiryOnlineExchgSpuConfig();

    /**
     * 查询换取记录
     *
     * @param queryDTO
     * @return PageQueryResp<ExchgRecordVO>
     */
    PageQueryResp<ExchgRecordVO> queryExchgRecord(ExchgRecordQueryDTO queryDTO);

    /**
     * 查询换取库存
     *
     * @param exchangeType
     * @param referenceCode
     * @return
     */
    ServiceResp<Integer> queryStock(ExchgTypeEnum exchangeType, String referenceCode);

    /**
     * 批量查询换取库存
     *
     * @param exchangeType
     * @param codeList
     * @return
     */
    ServiceResp<Map<String, Integer>> queryStock(ExchgTypeEnum exchangeType, List<String> codeList);

    /**
     * 判断是否符合加入换取列表条件
     *
     * @param checkDTO
     * @return
     */
    ServiceResp<Boolean> checkAdmission(ExchgAdmissionCheckDTO checkDTO);



    /**
     * 换取后写入换取信息
     *
     * @return
     */
    @Compensable
    ServiceResp<String> initExchgRecordByOrder(String salesOrderNo, List<ExchgRecordVO> items);

    /**
     * 换取后写入换取信息
     *
     * @return
     */
    ServiceResp<String> initExchgRecord(ExchgRecordVO item);

    /**
     * 扣减可售库存
     *
     * @param exchgNo
     * @return
     */
    ServiceResp<?> processExchgRecordByExchgNo(String exchgNo);

    /**
     * 扣减可售库存
     *
     * @param salesOrderNo
     * @return
     */
    ServiceResp<?> processExchgRecordBySalesOrderNo(String salesOrderNo);

    /**
     * 换取单状态处理
     *
     * @param id
     * @return
     */
    ServiceResp<ExchgSpuConfigVO> processStatus(Long id, ExchgConfigStatusEnum end);


    /**
     * lastDay is passed as a String, so its format must match what the implementation parses.
     */
    List<MemberExchgVO> queryMemberExchg(String dealType,String lastDay);

    List<MemberExchgVO> queryMemberExchgByCode(String memberCode,String dealType);

    /**
     * Moves exchange data from fromMemberId to toMemberId; opId and opName record who did it.
     */
    ServiceResp<Boolean> merge(Long fromMemberId,Long toMemberId,String memberLevelName,Long opId,String opName);

    ServiceResp<Boolean> cancelExchgRecord(String litxId);

    /**
     * Takes the ServiceResp returned by initExchgRecordByOrder, not an order number.
     */
    ServiceResp<Boolean> rollbackInitExchgRecordByOrder(ServiceResp orderResp);

    /**
     * Takes the ServiceResp returned by initExchgRecord.
     */
    ServiceResp<Boolean> rollbackInitExchgRecord(ServiceResp exchgRecordResp);

    /**
     * endTimeInputChecked switches whether the end time is validated on submit.
     */
    ServiceResp validateSubmit(ExchgSpuConfigVO exchgSpuConfigVO,boolean endTimeInputChecked);

    ServiceResp processStatusToSumit(Long id);

    ServiceResp<Boolean> updateConfigDetailSkuPrice(String skuCode,BigDecimal price);
    
    ServiceResp<Boolean> updateConfigBrandId(String brandCode, Integer brandId);

}
