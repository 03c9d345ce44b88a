/*
 * Maps a system user row of work_sys_user, holding login credentials, department, user type,
 * status and a soft-delete flag.
 */
package com.teldenor.workFlow.webadmin.upms.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * 系统用户
 */
@Data
@TableName("work_sys_user")
public class SysUser {

    /**
     * AUTO lets the database generate user_id on insert, even though the field is a String.
     */
    @TableId(value = "user_id", type = IdType.AUTO)
    private String userId;

    private String loginName;

    private String password;

    private String showName;

    private Long deptId;

    /**
     * 用户类型（0：管理员）
     */
    private Integer userType;

    private String headImageUrl;

    private Integer userStatus;

    private String email;

    private String mobile;

    /**
     * 删除标记（1：正常，-1：已删除）
     */
    private Integer deletedFlag;

    private Date createTime;
}
