package com.teldenor.workFlow.webadmin.upms.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldenor.workFlow.webadmin.upms.model.SysUser;

/**
 * 系统用户服务
 */
public interface SysUserService extends IService<SysUser> {

    /**
     * 按登录名查询未删除的用户
     *
     * @param loginName 登录名
     * @return 用户，不存在时为 null
     */
    SysUser getSysUserByLoginName(String loginName);
}
