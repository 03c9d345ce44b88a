/*
 * Views one active task for display. convertToFlowTaskList fills the task, instance, definition
 * and entry fields; the category, project, fee, status, business data and initiator fields are not
 * set there.
 */
package com.teldenor.workFlow.common.flow.vo;

import java.util.Date;

import lombok.Data;

/**
 * 在途任务
 */
@Data
public class FlowTaskVo {

    private String taskId;

    private String taskName;

    private String taskKey;

    private Date taskStartTime;

    private String processInstanceId;

    private String processDefinitionId;

    private String processDefinitionKey;

    private String processDefinitionName;

    /**
     * 流程入口id
     */
    private Long entryId;

    private String categoryName;

    private Integer projectId;

    private String projectName;

    /**
     * 申请金额
     */
    private String applicationFee;

    private String costType;

    /**
     * 工单状态
     */
    private String flowTaskStatus;

    /**
     * 业务数据id
     */
    private Integer applyDataId;

    private String accommodationDays;

    /**
     * 发起人登录名
     */
    private String processInstanceInitiator;

    /**
     * 发起人显示名
     */
    private String showName;
}
