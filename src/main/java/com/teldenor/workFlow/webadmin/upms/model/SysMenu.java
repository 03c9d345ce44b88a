/*
 * Maps a menu row of work_sys_menu. parentId nests the entries, and SysMenuMapper sorts a user's
 * menus by show_order.
 */
package com.teldenor.workFlow.webadmin.upms.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 菜单
 */
@Data
@TableName("work_sys_menu")
public class SysMenu {

    @TableId("menu_id")
    private Long menuId;

    private Long parentId;

    private String menuName;

    private Integer showOrder;
}
