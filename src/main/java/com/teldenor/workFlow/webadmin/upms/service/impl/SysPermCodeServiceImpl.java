/*
 * Answers permission-code lookups by passing each call straight to SysPermCodeMapper and returning
 * its list unchanged: one method gives every code, the other gives the codes of one user id.
 */
package com.teldenor.workFlow.webadmin.upms.service.impl;

import com.teldenor.workFlow.webadmin.upms.dao.SysPermCodeMapper;
import com.teldenor.workFlow.webadmin.upms.service.SysPermCodeService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 权限字服务实现
 */
@Service
public class SysPermCodeServiceImpl implements SysPermCodeService {

    @Resource
    private SysPermCodeMapper sysPermCodeMapper;

    @Override
    public List<String> getAllPermCodeList() {
        return sysPermCodeMapper.getAllPermCodeList();
    }

    @Override
    public List<String> getPermCodeListByUserId(String userId) {
        return sysPermCodeMapper.getPermCodeListByUserId(userId);
    }
}
