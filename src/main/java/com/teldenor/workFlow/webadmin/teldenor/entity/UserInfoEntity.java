/*
 * Maps one user row of work_sys_user to a JPA entity, holding login data, display name,
 * department, type, status, contact details and a soft-delete flag. With @DynamicInsert, Hibernate
 * leaves null fields out of the INSERT, so the database column defaults fill them, for example a
 * deleted flag the caller did not set.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;

/**
 * 用户信息（work_sys_user）；插入时空字段取列默认值
 */
@Data
@Entity
@DynamicInsert
@Table(name = "work_sys_user")
public class UserInfoEntity {

    /**
     * The id is a String with an identity generation strategy, and other entities refer to users
     * by this text id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "user_id")
    private String userId;

    @Column(name = "login_name")
    private String loginName;

    @Column(name = "password")
    private String password;

    @Column(name = "show_name")
    private String showName;

    /**
     * Department id as a Long, while the user's own id is text.
     */
    @Column(name = "dept_id")
    private Long deptId;

    // 0 管理员
    @Column(name = "user_type")
    private Integer userType;

    @Column(name = "head_image_url")
    private String headImageUrl;

    @Column(name = "user_status")
    private Integer userStatus;

    @Column(name = "email")
    private String email;

    @Column(name = "mobile")
    private String mobile;

    // 1 正常，-1 已删除
    @Column(name = "deleted_flag")
    private Integer deletedFlag;

    @Column(name = "create_time")
    private Date createTime;
}
