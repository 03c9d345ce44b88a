package com.teldenor.workFlow.common.flow.dto;

import lombok.Data;

/**
 * 流程任务审批意见
 */
@Data
public class FlowTaskCommentDto {

    /**
     * 审批类型，如 agree
     */
    private String approvalType;
}
