package com.teldenor.workFlow.webadmin.upms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysDept;

/**
 * 部门数据访问
 */
public interface SysDeptMapper extends BaseMapper<SysDept> {
}
