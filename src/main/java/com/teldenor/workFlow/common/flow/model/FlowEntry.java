/*
 * Maps one row of the flow_entry table, linking a process definition key to its category and
 * current main published version.
 */
package com.teldenor.workFlow.common.flow.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 流程定义入口
 */
@Data
@TableName("flow_entry")
public class FlowEntry {

    /**
     * 已发布状态
     */
    public static final Integer STATUS_PUBLISHED = 1;

    @TableId
    private Long entryId;

    private String processDefinitionName;

    /**
     * convertToFlowTaskList maps this key to entryId, and two entries sharing a key make that
     * conversion throw.
     */
    private String processDefinitionKey;

    private Long categoryId;

    /**
     * 当前主版本的发布id
     */
    private Long mainEntryPublishId;

    /**
     * 状态，1 已发布
     */
    private Integer status;

    /**
     * Marked as not a column, so MyBatis-Plus neither reads nor writes it; it stays null unless
     * code sets it.
     */
    @TableField(exist = false)
    private FlowEntryPublish mainFlowEntryPublish;
}
