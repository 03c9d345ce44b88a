/*
 * Maps one project task row of task_info to a JPA entity: the goal, status, priority,
 * participants, time span, creator, standards, the owning project, a delete flag and workflow
 * identifiers. Participants are kept as a single comma-separated string, so adding or removing one
 * means rewriting that string.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;


/**
 * 项目任务
 */
@Data
@Entity
@Table(name = "task_info")
public class TaskInfoEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "task_id")
    private Integer taskId;

    // 任务目标
    @Column(name = "target_task")
    private String targetTask;

    // 1 已分配参与人，2 未分配，3 已完成
    @Column(name = "task_status")
    private String taskStatus;

    @Column(name = "task_priority")
    private String taskPriority;

    // 参与人 id，逗号分隔
    @Column(name = "task_participant")
    private String taskParticipant;

    @Column(name = "start_time")
    private Date startTime;

    @Column(name = "end_time")
    private Date endTime;

    @Column(name = "task_creator")
    private String taskCreator;

    @Column(name = "task_index")
    private String taskIndex;

    @Column(name = "task_standard")
    private String taskStandard;

    @Column(name = "task_statements")
    private String taskStatements;

    // 项目 id（文本）
    @Column(name = "project_id")
    private String projectId;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_delete")
    private String isDelete;

    /**
     * Approval status and the workflow instance and definition ids, following the same pattern as
     * ProjectInfoEntity and CostInfoEntity.
     */
    @Column(name = "flow_task_status")
    private Integer flowTaskStatus;

    @Column(name = "process_instance_id")
    private String processInstanceId;

    @Column(name = "process_definition_id")
    private String processDefinitionId;
}
