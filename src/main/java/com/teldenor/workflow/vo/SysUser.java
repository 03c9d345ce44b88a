/*
 * User profile handed to other services, including the user's menu names and permission codes;
 * Lombok adds a builder plus no-arg and all-args constructors, so code can build it and JSON
 * mapping can fill it.
 */
package com.teldenor.workflow.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 对外提供的用户信息（含菜单与权限字）
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SysUser {

    private String id;

    private String name;

    private String username;

    private String password;

    private Long deptId;

    private String deptName;

    private String description;

    private String email;

    private String phone;

    private String headUrl;

    private Integer status;

    private List<String> userPermsList;

    private List<String> menuList;

    /**
     * 是否管理员（包装类型，JSON 字段名为 isAdmin）
     */
    private Boolean isAdmin;
}
