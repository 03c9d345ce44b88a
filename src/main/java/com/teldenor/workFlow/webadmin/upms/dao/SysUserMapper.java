package com.teldenor.workFlow.webadmin.upms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysUser;

/**
 * 系统用户数据访问
 */
public interface SysUserMapper extends BaseMapper<SysUser> {
}
