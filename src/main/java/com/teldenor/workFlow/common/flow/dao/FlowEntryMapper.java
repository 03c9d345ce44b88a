/*
 * Provides MyBatis-Plus CRUD for flow entries through inherited BaseMapper methods.
 */
package com.teldenor.workFlow.common.flow.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.flow.model.FlowEntry;

public interface FlowEntryMapper extends BaseMapper<FlowEntry> {
}
