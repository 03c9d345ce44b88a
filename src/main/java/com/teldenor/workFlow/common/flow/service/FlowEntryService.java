package com.teldenor.workFlow.common.flow.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldenor.workFlow.common.flow.model.FlowEntry;

import java.util.List;
import java.util.Set;

/**
 * 流程入口服务
 */
public interface FlowEntryService extends IService<FlowEntry> {

    /**
     * 按id集合读取，空集合返回空列表
     */
    List<FlowEntry> getInList(Set<Long> idSet);
}
