/*
 * Provides MyBatis-Plus CRUD for flow entry publish versions through inherited BaseMapper methods.
 */
package com.teldenor.workFlow.common.flow.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.flow.model.FlowEntryPublish;

public interface FlowEntryPublishMapper extends BaseMapper<FlowEntryPublish> {
}
