/*
 * Finds one system user by login name with a MyBatis-Plus lambda query on the inherited
 * ServiceImpl, keeping only rows whose deletedFlag is 1.
 */
package com.teldenor.workFlow.webadmin.upms.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldenor.workFlow.webadmin.upms.dao.SysUserMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysUser;
import com.teldenor.workFlow.webadmin.upms.service.SysUserService;

import org.springframework.stereotype.Service;

/**
 * 系统用户服务实现
 */
@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements SysUserService {

    @Override
    public SysUser getSysUserByLoginName(String loginName) {
        // one() answers null when no row matches.
        return lambdaQuery().eq(SysUser::getLoginName, loginName).eq(SysUser::getDeletedFlag, 1).one();
    }
}
