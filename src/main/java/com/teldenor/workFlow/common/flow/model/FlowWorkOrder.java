/*
 * Maps one row of flow_work_order, which ties a process instance and business key to a status and
 * submitter.
 */
package com.teldenor.workFlow.common.flow.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * 流程工单
 */
@Data
@TableName("flow_work_order")
public class FlowWorkOrder {

    /**
     * 工单状态：审批中（约定：0 已提交，1 审批中，3 已完成）
     */
    public static final int FLOW_STATUS_APPROVING = 1;

    /**
     * IdType.AUTO leaves the id to the database's auto-increment; MyBatis-Plus sets it on the
     * entity after insert.
     */
    @TableId(type = IdType.AUTO)
    private Long workOrderId;

    private String processDefinitionKey;

    private String processDefinitionName;

    private String processDefinitionId;

    private String processInstanceId;

    private String businessKey;

    /**
     * Compared against the int constants above; as an Integer it may be null.
     */
    private Integer flowStatus;

    private String submitUsername;

    private Date createTime;
}
