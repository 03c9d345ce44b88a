package com.teldenor.workFlow.webadmin.teldenor.api;

import com.teldenor.workFlow.webadmin.teldenor.vo.CostInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.UserInfoVo;

import java.util.List;

/**
 * 费用管理接口
 */
public interface CostInFoApi {

    /**
     * 分页查询费用记录，按费用类别、项目筛选
     */
    ResMsg findCostInfoAll(CostInfoVo costInfoVo);

    /**
     * 按 costId 删除费用记录
     */
    boolean deleteCostInfo(List<CostInfoVo> costInfoVos);

    /**
     * 修改费用记录（只写非空字段）
     */
    ResMsg updateCostInfo(CostInfoVo costInfoVo);

    /**
     * 费用记录及其申请单详情
     */
    ResMsg findCostInfoDetails(CostInfoVo costInfoVo);

    /**
     * 分页查询某用户负责的项目的费用记录
     */
    ResMsg findProjectAuditList(Long userId, UserInfoVo userInfoVo);
}
