/*
 * Maps a department row of work_sys_dept. parentId forms the hierarchy and is null at the top
 * level.
 */
package com.teldenor.workFlow.webadmin.upms.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 部门
 */
@Data
@TableName("work_sys_dept")
public class SysDept {

    @TableId("dept_id")
    private Long deptId;

    private String deptName;

    /**
     * 上级部门id，顶级部门为空
     */
    private Long parentId;

    private Integer showOrder;
}
