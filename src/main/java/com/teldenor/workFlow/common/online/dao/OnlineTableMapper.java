/*
 * Provides MyBatis-Plus CRUD for online table metadata via inherited BaseMapper methods.
 */
package com.teldenor.workFlow.common.online.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.online.model.OnlineTable;

public interface OnlineTableMapper extends BaseMapper<OnlineTable> {
}
