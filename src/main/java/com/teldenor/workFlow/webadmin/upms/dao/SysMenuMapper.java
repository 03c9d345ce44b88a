package com.teldenor.workFlow.webadmin.upms.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysMenu;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 菜单数据访问
 */
public interface SysMenuMapper extends BaseMapper<SysMenu> {

    /**
     * 用户经角色授权得到的菜单，按显示顺序排列
     *
     * @param userId 用户id
     * @return 菜单列表
     */
    @Select("SELECT DISTINCT m.* FROM work_sys_menu m"
        + " JOIN work_sys_role_menu rm ON rm.menu_id = m.menu_id"
        + " JOIN work_sys_user_role ur ON ur.role_id = rm.role_id"
        + " WHERE ur.user_id = #{userId} ORDER BY m.show_order")
    List<SysMenu> getMenuListByUserId(@Param("userId") Long userId);
}
