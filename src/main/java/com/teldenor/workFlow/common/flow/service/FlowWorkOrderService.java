/*
 * Declares work-order reads beyond the inherited MyBatis-Plus service: lookup by process instance,
 * a count by a where fragment, and a batch read by instance ids.
 */
package com.teldenor.workFlow.common.flow.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldenor.workFlow.common.flow.model.FlowWorkOrder;

import java.util.List;
import java.util.Set;

/**
 * 流程工单服务
 */
public interface FlowWorkOrderService extends IService<FlowWorkOrder> {

    /**
     * Null when no work order has this process instance id.
     */
    FlowWorkOrder getFlowWorkOrderByProcessInstanceId(String processInstanceId);

    /**
     * 符合条件的工单数
     *
     * @param condition 由代码写出的 where 条件，空白时统计全部
     */
    Integer getCountByCondition(String condition);

    /**
     * 按流程实例id集合读取，空集合返回空列表
     */
    List<FlowWorkOrder> findAllByProcessInstanceIdIn(Set<String> processInstanceIds);
}
