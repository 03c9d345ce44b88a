/*
 * Queries flow work orders with MyBatis-Plus: one order by process instance id, a count filtered
 * by a where fragment, and a batch read by process instance ids.
 */
package com.teldenor.workFlow.common.flow.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldenor.workFlow.common.flow.dao.FlowWorkOrderMapper;
import com.teldenor.workFlow.common.flow.model.FlowWorkOrder;
import com.teldenor.workFlow.common.flow.service.FlowWorkOrderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class FlowWorkOrderServiceImpl extends ServiceImpl<FlowWorkOrderMapper, FlowWorkOrder> implements FlowWorkOrderService {

    @Override
    public FlowWorkOrder getFlowWorkOrderByProcessInstanceId(String processInstanceId) {
        // one() returns null when nothing matches and throws when more than one row has this
        // instance id.
        return lambdaQuery().eq(FlowWorkOrder::getProcessInstanceId, processInstanceId).one();
    }

    @Override
    public Integer getCountByCondition(String condition) {
        // A blank condition disables apply, so all rows are counted; otherwise the text is added
        // to the WHERE clause as written, e.g. "flow_status = 1". The long count is cast to int.
        return (int) count(new QueryWrapper<FlowWorkOrder>().apply(StrUtil.isNotBlank(condition), condition));
    }

    @Override
    public List<FlowWorkOrder> findAllByProcessInstanceIdIn(Set<String> processInstanceIds) {
        // Returning early keeps an empty set from producing an IN clause with no values.
        if (processInstanceIds.isEmpty()) {
            return new ArrayList<>();
        }
        return lambdaQuery().in(FlowWorkOrder::getProcessInstanceId, processInstanceIds).list();
    }
}
