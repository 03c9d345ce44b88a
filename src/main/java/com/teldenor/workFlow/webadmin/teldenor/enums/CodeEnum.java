/*
 * Defines the result codes carried by ResMsg, each with a numeric code and a reason text. 200 and
 * 500 mean success and failure, and the 1000 and 2000 ranges report a missing parameter or a name
 * or record that already exists.
 */
package com.teldenor.workFlow.webadmin.teldenor.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 接口返回码
 */
@Getter
@AllArgsConstructor
public enum CodeEnum {

    OK(200, "成功"),
    FAIL(500, "失败"),
    PARAM_IS_NULL(1001, "参数为空"),
    /**
     * These 2000-range codes are for conflicts with existing data, distinct from the generic FAIL
     * that the controllers use for a false boolean.
     */
    TNE_PROJECT_NAME_ALREADY_EXISTS(2001, "项目名称已存在"),
    TNE_PROJECT_TEAM_NAME_ALREADY_EXISTS(2002, "项目团队名称已存在"),
    PROJECT_TEAM_HAS_BEEN_ESTABLISHED_FOR_THE_PROJECT(2003, "该项目已建立项目团队"),
    TASK_ALREADY_EXISTS(2004, "任务已存在");

    /**
     * 返回码
     */
    private final Integer code;

    /**
     * 说明
     */
    private final String reason;
}
