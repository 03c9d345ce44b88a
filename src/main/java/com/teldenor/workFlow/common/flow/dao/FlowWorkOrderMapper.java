/*
 * Provides MyBatis-Plus CRUD for flow work orders through inherited BaseMapper methods.
 */
package com.teldenor.workFlow.common.flow.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.flow.model.FlowWorkOrder;

public interface FlowWorkOrderMapper extends BaseMapper<FlowWorkOrder> {
}
