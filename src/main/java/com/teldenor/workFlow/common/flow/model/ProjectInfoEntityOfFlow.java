/*
 * Maps the project_info table for reads by the flow module.
 */
package com.teldenor.workFlow.common.flow.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 流程模块读取的项目信息
 */
@Data
@TableName("project_info")
public class ProjectInfoEntityOfFlow {

    /**
     * The column name is given explicitly because it is the table key.
     */
    @TableId("project_id")
    private Integer projectId;

    private String projectName;
}
