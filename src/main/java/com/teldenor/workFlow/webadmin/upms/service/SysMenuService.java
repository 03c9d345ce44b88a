package com.teldenor.workFlow.webadmin.upms.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldenor.workFlow.webadmin.upms.model.SysMenu;

import java.util.List;

/**
 * 菜单服务
 */
public interface SysMenuService extends IService<SysMenu> {

    /**
     * 全部菜单，按给定属性升序排列
     *
     * @param orderBy 排序属性名，如 showOrder
     * @return 菜单列表
     */
    List<SysMenu> getAllListByOrder(String orderBy);

    /**
     * 用户经角色授权得到的菜单
     *
     * @param userId 用户id
     * @return 菜单列表
     */
    List<SysMenu> getMenuListByUserId(Long userId);
}
