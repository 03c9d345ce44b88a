/*
 * Provides MyBatis-Plus CRUD for online table columns via inherited BaseMapper methods.
 */
package com.teldenor.workFlow.common.online.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.online.model.OnlineColumn;

public interface OnlineColumnMapper extends BaseMapper<OnlineColumn> {
}
