/*
 * Serves menus through the MyBatis-Plus base service and adds a sorted full list and a per-user
 * lookup that uses SysMenuMapper's role join.
 */
package com.teldenor.workFlow.webadmin.upms.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldenor.workFlow.webadmin.upms.dao.SysMenuMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysMenu;
import com.teldenor.workFlow.webadmin.upms.service.SysMenuService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 菜单服务实现
 */
@Service
public class SysMenuServiceImpl extends ServiceImpl<SysMenuMapper, SysMenu> implements SysMenuService {

    /**
     * Only ascending order is supported. The converted name goes straight into ORDER BY, so it
     * must be a real column of work_sys_menu.
     */
    @Override
    public List<SysMenu> getAllListByOrder(String orderBy) {
        // 属性名转列名，如 showOrder -> show_order
        return list(new QueryWrapper<SysMenu>().orderByAsc(StrUtil.toUnderlineCase(orderBy)));
    }

    @Override
    public List<SysMenu> getMenuListByUserId(Long userId) {
        // baseMapper is the SysMenuMapper that ServiceImpl injects.
        return baseMapper.getMenuListByUserId(userId);
    }
}
