package com.teldenor.workFlow.common.flow.vo;

import lombok.Data;

/**
 * 流程用户任务的扩展信息（BPMN 用户任务 formKey 中的 JSON）
 */
@Data
public class TaskInfoVo {

    /**
     * 在线表单id
     */
    private Long formId;

    private String assignee;

    /**
     * 当前用户是否为指派人
     */
    private Boolean assignedMe;

    private String taskKey;
}
