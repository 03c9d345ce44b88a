package com.teldenor.workflow.api;

import com.teldenor.workflow.vo.SysUser;

/**
 * 系统用户对外接口
 */
public interface SysUserApi {

    /**
     * 按登录名查询用户及其菜单、权限字
     *
     * @param userName 登录名
     * @return 用户信息，不存在时为 null
     */
    SysUser getUserInfoByUserName(String userName);
}
