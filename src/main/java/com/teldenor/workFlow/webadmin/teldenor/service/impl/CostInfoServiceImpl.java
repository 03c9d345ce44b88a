/*
 * Stores and manages expense records and links each record to the application form it came from.
 * Listing, update and detail lookups go through CostInfoMapper. The six category repositories are
 * reached only through applyMapper, which maps a record's category label to the repository holding
 * its form, so a detail lookup can return the record and its form together. Paging inputs start at
 * 1 and are converted to Spring's PageRequest, which starts at 0.
 */
package com.teldenor.workFlow.webadmin.teldenor.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.teldenor.workFlow.webadmin.teldenor.api.CostInFoApi;
import com.teldenor.workFlow.webadmin.teldenor.entity.CostInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.CommunicationMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.CostInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.PurchaseInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.RepastExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.RestInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.TrafficExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.TravelExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.service.CostInfoService;
import com.teldenor.workFlow.webadmin.teldenor.vo.CostInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.UserInfoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Service;

/**
 * 费用记录服务实现
 */
@Service
public class CostInfoServiceImpl implements CostInfoService, CostInFoApi {

    /**
     * Holds the expense records; every public method here reads or writes through it.
     */
    @Resource
    private CostInfoMapper costInfoMapper;

    /**
     * This and the following form repositories are used only through applyMapper when details are
     * loaded.
     */
    @Resource
    private CommunicationMapper communicationMapper;

    @Resource
    private PurchaseInfoMapper purchaseInfoMapper;

    @Resource
    private RestInfoMapper restInfoMapper;

    @Resource
    private TrafficExpenseMapper trafficExpenseMapper;

    @Resource
    private RepastExpenseMapper repastExpenseMapper;

    @Resource
    private TravelExpenseMapper travelExpenseMapper;

    @Override
    public void addCostInfo(CostInfoEntity costInfoEntity) {
        costInfoMapper.save(costInfoEntity);
    }

    @Override
    public ResMsg findCostInfoAll(CostInfoVo costInfoVo) {
        // pageIndex starts at 1, so pageIndex 1 with pageSize 10 becomes PageRequest.of(0, 10),
        // which covers rows 0 to 9. A pageIndex of 0 gives page -1, which PageRequest rejects with
        // IllegalArgumentException, and a null pageIndex or pageSize fails when it is unboxed.
        Page<CostInfoEntity> page = costInfoMapper.findCostInfo(costInfoVo.getCostType(), costInfoVo.getProjectName(),
            PageRequest.of(costInfoVo.getPageIndex() - 1, costInfoVo.getPageSize()));
        // The map holds the rows of this page under list and the count across all pages under
        // total.
        return new ResMsg<>(CodeEnum.OK, ResMsg.getMap(page.getContent(), page.getTotalElements()));
    }

    @Override
    public boolean deleteCostInfo(List<CostInfoVo> costInfoVos) {
        // Collects the costId of each item and removes them all in one batch delete; the method
        // reports true whatever was matched.
        costInfoMapper.deleteAllByIdInBatch(costInfoVos.stream().map(CostInfoVo::getCostId).collect(Collectors.toList()));
        return true;
    }

    @Override
    public ResMsg updateCostInfo(CostInfoVo costInfoVo) {
        // A costId that is not found gives FAIL rather than an exception.
        CostInfoEntity entity = costInfoMapper.findById(costInfoVo.getCostId()).orElse(null);
        if (entity == null) {
            return new ResMsg<>(CodeEnum.FAIL);
        }
        // ignoreNullValue keeps the stored value of every field the VO leaves null, so a caller
        // can send costId plus only the fields to change. For example, sending only performAmount
        // changes just that column.
        BeanUtil.copyProperties(costInfoVo, entity, CopyOptions.create().ignoreNullValue());
        costInfoMapper.save(entity);
        return new ResMsg<>(CodeEnum.OK);
    }

    @Override
    public ResMsg findCostInfoDetails(CostInfoVo costInfoVo) {
        CostInfoEntity entity = costInfoMapper.findById(costInfoVo.getCostId()).orElse(null);
        if (entity == null) {
            return new ResMsg<>(CodeEnum.FAIL);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("costInfo", entity);
        // The repository chosen by costType decides where applyCostId is looked up. An unlisted
        // type yields applyInfo null, while costInfo is still returned.
        JpaRepository<?, Integer> applyMapper = applyMapper(entity.getCostType());
        // Spring Data's findById rejects a null id, so a record without applyCostId fails here.
        map.put("applyInfo", applyMapper == null ? null : applyMapper.findById(entity.getApplyCostId()).orElse(null));
        return new ResMsg<>(CodeEnum.OK, map);
    }

    @Override
    public ResMsg findProjectAuditList(Long userId, UserInfoVo userInfoVo) {
        // userId is passed as text to findByPrincipal, and paging is converted as in
        // findCostInfoAll.
        Page<CostInfoEntity> page = costInfoMapper.findByPrincipal(String.valueOf(userId),
            PageRequest.of(userInfoVo.getPageIndex() - 1, userInfoVo.getPageSize()));
        return new ResMsg<>(CodeEnum.OK, ResMsg.getMap(page.getContent(), page.getTotalElements()));
    }

    /**
     * 费用类别对应的申请单表
     */
    private JpaRepository<?, Integer> applyMapper(String costType) {
        // A null costType makes the String switch throw NullPointerException; any unlisted value
        // falls through to default.
        switch (costType) {
            case "通讯费":
                return communicationMapper;
            case "采购费":
                return purchaseInfoMapper;
            case "其他费用":
                return restInfoMapper;
            case "交通费":
                return trafficExpenseMapper;
            case "餐饮费":
                return repastExpenseMapper;
            case "差旅费":
                return travelExpenseMapper;
            default:
                return null;
        }
    }
}
