package com.teldenor.workFlow.webadmin.upms.service;

import java.util.List;

/**
 * 权限字服务
 */
public interface SysPermCodeService {

    /**
     * 全部权限字
     *
     * @return 权限字列表
     */
    List<String> getAllPermCodeList();

    /**
     * 用户经授权得到的权限字
     *
     * @param userId 用户id
     * @return 权限字列表
     */
    List<String> getPermCodeListByUserId(String userId);
}
