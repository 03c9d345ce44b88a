/*
 * Maps one row of flow_entry_publish, one published version of a flow entry.
 */
package com.teldenor.workFlow.common.flow.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 流程发布版本
 */
@Data
@TableName("flow_entry_publish")
public class FlowEntryPublish {

    @TableId
    private Long entryPublishId;

    private Long entryId;

    private Integer publishVersion;

    /**
     * Boolean wrapper, so a null column leaves this null rather than false.
     */
    private Boolean activeStatus;

    /**
     * Also a Boolean wrapper, so it may be null.
     */
    private Boolean mainVersion;

    /**
     * 第一个用户任务的 TaskInfoVo（JSON）
     */
    private String initTaskInfo;
}
