/*
 * Serves a REST endpoint that turns a login name into a shared user view carrying profile fields,
 * menu names and permission codes. The internal user record is loaded first, and its type decides
 * where the menus and codes come from. Type 0 is treated as administrator and receives every menu,
 * ordered by showOrder, and every permission code. Other users get only the menus and codes tied
 * to their user id.
 */
package com.teldenor.workFlow.webadmin.api;

import com.teldenor.workFlow.webadmin.upms.model.SysMenu;
import com.teldenor.workFlow.webadmin.upms.service.SysMenuService;
import com.teldenor.workFlow.webadmin.upms.service.SysPermCodeService;
import com.teldenor.workFlow.webadmin.upms.service.SysUserService;
import com.teldenor.workflow.api.SysUserApi;
import com.teldenor.workflow.vo.SysUser;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统用户相关信息获取
 *
 */
@RestController
@RequestMapping(value = "/foreign/admin/upms/user")
public class SysUserApiService implements SysUserApi {

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private SysPermCodeService sysPermCodeService;

    @Autowired
    private SysMenuService sysMenuService;


    @Override
    @RequestMapping(value = "/getUserInfoByUserName")
    public SysUser getUserInfoByUserName(String userName) {
        // Looks up by login name; a missing or empty user makes the method return null rather than
        // a partially filled view.
        com.teldenor.workFlow.webadmin.upms.model.SysUser user = sysUserService.getSysUserByLoginName(userName);
        if (ObjectUtils.isEmpty(user)) return null;
        // Only type 0 counts as administrator; the flag picks the branch below and is also copied
        // into the result.
        boolean isAdmin = user.getUserType() == 0;
        List<String> allMenuList = null;
        List<String> permCodeList = null;

        //如果是超级管理员则返回所有资源

        if (isAdmin) {
            //超级管理员
            allMenuList = sysMenuService.getAllListByOrder("showOrder")
                    .stream().map(SysMenu::getMenuName).collect(Collectors.toList());
            permCodeList = sysPermCodeService.getAllPermCodeList()
                    .stream().collect(Collectors.toList());
        } else {
            //普通用户
            allMenuList = sysMenuService.getMenuListByUserId(Long.parseLong(user.getUserId()))
                    .stream()
                    .map(SysMenu::getMenuName)
                    .collect(Collectors.toList());
            // The menu query above needs the id as a long, so a non-numeric id makes
            // Long.parseLong throw NumberFormatException before this line runs; the permission
            // query takes the id as it stands.
            permCodeList = sysPermCodeService.getPermCodeListByUserId(user.getUserId())
                    .stream().collect(Collectors.toList());
        }
        // Copies fields from the internal model onto the shared view; password, department name
        // and description are always left null.
        return SysUser.builder()
                .name(user.getShowName()).deptName(null).deptId(user.getDeptId())
                .description(null).email(user.getEmail()).id(user.getUserId())
                .headUrl(user.getHeadImageUrl()).password(null)
                .phone(user.getMobile()).username(user.getLoginName())
                .status(user.getUserStatus()).userPermsList(permCodeList).menuList(allMenuList)
                .isAdmin(isAdmin).build();
    }

}
