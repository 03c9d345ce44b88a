/*
 * Reply codes with their reason text; OK pairs 200 with its message.
 */
package com.teldenor.workflow.response;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 对外接口返回码
 */
@Getter
@AllArgsConstructor
public enum CodeEnum {

    OK(200, "成功");

    private final Integer code;

    private final String reason;
}
