package com.teldenor.workFlow.webadmin.teldenor.service;

import com.teldenor.workFlow.webadmin.teldenor.entity.CostInfoEntity;

/**
 * 费用记录服务
 */
public interface CostInfoService {

    /**
     * 保存一条费用记录
     */
    void addCostInfo(CostInfoEntity costInfoEntity);
}
