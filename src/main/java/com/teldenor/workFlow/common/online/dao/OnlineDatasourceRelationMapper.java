/*
 * Provides MyBatis-Plus CRUD for datasource master-slave relations via inherited methods.
 */
package com.teldenor.workFlow.common.online.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.online.model.OnlineDatasourceRelation;

public interface OnlineDatasourceRelationMapper extends BaseMapper<OnlineDatasourceRelation> {
}
