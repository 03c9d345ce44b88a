/*
 * Lists the project statuses by their stored string code, with UNKNOWN as the fallback, and
 * decodes a code back into its status with a linear search.
 */
package com.teldenor.workFlow.webadmin.teldenor.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 项目状态
 */
@Getter
@AllArgsConstructor
public enum ProjectStatusEnum {

    NORMAL("1", "正常"),
    POSTPONE("2", "延期"),
    CANCEL("3", "取消"),
    RISKY("4", "有风险"),
    OUT_OF_CONTROL("5", "失控"),
    /**
     * 未知的状态编码
     */
    UNKNOWN("", "未知");

    /**
     * Matches ProjectInfoEntity.projectStatus, which stores these same strings.
     */
    private final String code;

    private final String reason;

    /**
     * 按编码查找状态，未知编码返回 UNKNOWN
     */
    public static ProjectStatusEnum getEnumByCode(String code) {
        for (ProjectStatusEnum value : values()) {
            // Skipping UNKNOWN means "" and null both fall through to UNKNOWN; for example "3"
            // returns CANCEL and "6" returns UNKNOWN.
            if (value != UNKNOWN && value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
