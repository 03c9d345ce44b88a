/*
 * Lists the project stages by their stored string code, with UNKNOWN as the fallback, and decodes
 * a code back into its stage with a linear search.
 */
package com.teldenor.workFlow.webadmin.teldenor.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 项目阶段
 */
@Getter
@AllArgsConstructor
public enum ProjectPeriodEnum {

    BUSINESS_RESEARCHB("1", "商务调研"),
    PRE_SALES("2", "售前"),
    PROJECT_START("3", "项目启动"),
    DELIVERY("4", "交付"),
    CHECK_AND_ACCEPT("5", "验收"),
    POST_PROJECT_THE_RECEIVABLE("6", "项目后期回款"),
    CLOSE("7", "关闭"),
    /**
     * 未知的阶段编码
     */
    UNKNOWN("", "未知");

    /**
     * Matches ProjectInfoEntity.projectStage, which stores these same strings.
     */
    private final String code;

    private final String reason;

    /**
     * 按编码查找阶段，未知编码返回 UNKNOWN
     */
    public static ProjectPeriodEnum getEnumByCode(String code) {
        for (ProjectPeriodEnum value : values()) {
            // UNKNOWN is skipped so that its empty code never matches, and since equals(null) is
            // false a null code also ends as UNKNOWN; for example "7" returns CLOSE and "8"
            // returns UNKNOWN.
            if (value != UNKNOWN && value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
