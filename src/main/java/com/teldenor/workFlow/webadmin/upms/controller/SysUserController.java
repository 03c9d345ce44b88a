/*
 * Exposes a read-only GET endpoint that returns one system user as a view object. It answers with
 * an error when the id is unknown or the user is marked deleted.
 */
package com.teldenor.workFlow.webadmin.upms.controller;

import cn.hutool.core.bean.BeanUtil;

import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.webadmin.upms.model.SysUser;
import com.teldenor.workFlow.webadmin.upms.service.SysUserService;
import com.teldenor.workFlow.webadmin.upms.vo.SysUserVo;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统用户接口
 */
@RestController
@RequestMapping("/admin/upms/sysUser")
public class SysUserController {

    @Resource
    private SysUserService sysUserService;

    /**
     * 查看未删除的用户
     *
     * @param userId 用户id
     * @return 用户信息
     */
    @GetMapping("/view")
    public ResponseResult<SysUserVo> view(@RequestParam String userId) {
        // deletedFlag 1 means normal, so a user flagged -1 is reported as not found. one() expects
        // at most one match for the id.
        SysUser user = sysUserService.lambdaQuery()
            .eq(SysUser::getUserId, userId).eq(SysUser::getDeletedFlag, 1).one();
        if (user == null) {
            return ResponseResult.error("用户不存在");
        }
        // Copies properties by matching name into SysUserVo, so only the fields the view declares
        // are returned.
        return ResponseResult.success(BeanUtil.copyProperties(user, SysUserVo.class));
    }
}
