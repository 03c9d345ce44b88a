/*
 * Holds a system user's profile for replies; Lombok @Data adds the accessors, and since there is
 * no password field, no password can be sent from it.
 */
package com.teldenor.workFlow.webadmin.upms.vo;

import java.util.Date;

import lombok.Data;

/**
 * 系统用户视图对象（不含密码）
 */
@Data
public class SysUserVo {

    private String userId;

    private String loginName;

    private String showName;

    private Long deptId;

    private Integer userType;

    private String headImageUrl;

    private Integer userStatus;

    private String email;

    private String mobile;

    private Integer deletedFlag;

    private Date createTime;
}
