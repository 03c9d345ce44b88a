package com.teldenor.workFlow.webadmin.teldenor.vo;

import lombok.Data;

/**
 * 统计图数据项
 */
@Data
public class EchartsEntityVo {

    // 日期
    private String time;

    // 数量
    private Integer num;

    // 部门名称
    private String deptName;
}
