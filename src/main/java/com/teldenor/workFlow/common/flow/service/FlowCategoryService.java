package com.teldenor.workFlow.common.flow.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldenor.workFlow.common.flow.model.FlowCategory;

import java.util.List;
import java.util.Set;

/**
 * 流程分类服务
 */
public interface FlowCategoryService extends IService<FlowCategory> {

    /**
     * 按id集合读取，空集合返回空列表
     */
    List<FlowCategory> getInList(Set<Long> idSet);
}
