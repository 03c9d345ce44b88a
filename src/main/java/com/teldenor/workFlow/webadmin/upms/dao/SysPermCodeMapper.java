package com.teldenor.workFlow.webadmin.upms.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 权限字数据访问
 */
public interface SysPermCodeMapper {

    /**
     * 全部权限字
     *
     * @return 权限字列表
     */
    @Select("SELECT DISTINCT perm_code FROM work_sys_perm_code")
    List<String> getAllPermCodeList();

    /**
     * 用户经角色、菜单授权得到的权限字
     *
     * @param userId 用户id
     * @return 权限字列表
     */
    @Select("SELECT DISTINCT p.perm_code FROM work_sys_perm_code p"
        + " JOIN work_sys_menu_perm_code mp ON mp.perm_code_id = p.perm_code_id"
        + " JOIN work_sys_role_menu rm ON rm.menu_id = mp.menu_id"
        + " JOIN work_sys_user_role ur ON ur.role_id = rm.role_id"
        + " WHERE ur.user_id = #{userId}")
    List<String> getPermCodeListByUserId(@Param("userId") String userId);
}
