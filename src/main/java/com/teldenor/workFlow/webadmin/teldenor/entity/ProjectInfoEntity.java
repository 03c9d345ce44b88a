/*
 * Maps one project row of project_info to a JPA entity: naming, stage and status codes, money and
 * cost figures, the principal, a description, workflow identifiers and a soft-delete flag. The
 * stage and status codes are decoded through ProjectPeriodEnum and ProjectStatusEnum. Other tables
 * refer to a project by the text form of projectId.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;


/**
 * 项目信息
 */
@Data
@Entity
@Table(name = "project_info")
public class ProjectInfoEntity {

    /**
     * Integer identity key; related tables store it as text, so CostInfoMapper converts it with
     * CONCAT when matching.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "project_id")
    private Integer projectId;

    // 项目名称
    @Column(name = "project_name")
    private String projectName;

    // 项目阶段编码
    @Column(name = "project_stage")
    private String projectStage;

    // 项目状态编码
    @Column(name = "project_status")
    private String projectStatus;

    // 项目类型
    @Column(name = "project_type")
    private String projectType;

    // 关联客户
    @Column(name = "relevance_client")
    private String relevanceClient;

    // 项目金额
    @Column(name = "peoject_money")
    private BigDecimal peojectMoney;

    // 人员成本
    @Column(name = "staff_cost")
    private BigDecimal staffCost;

    // 项目成本
    @Column(name = "project_cost")
    private BigDecimal projectCost;

    // 总成本
    @Column(name = "total_cost")
    private BigDecimal totalCost;

    // 联系电话
    @Column(name = "linkman_phone")
    private String linkmanPhone;

    // 项目负责人（用户 id）
    @Column(name = "project_principal")
    private String projectPrincipal;

    // 项目节点
    @Column(name = "project_node")
    private String projectNode;

    // 项目描述
    @Column(name = "project_describe")
    private String projectDescribe;

    @Column(name = "create_date")
    private Date createDate;

    // 审批状态
    @Column(name = "flow_task_status")
    private Integer flowTaskStatus;

    @Column(name = "process_instance_id")
    private String processInstanceId;

    @Column(name = "process_definition_id")
    private String processDefinitionId;

    // '1' 正常，'-1' 已删除
    @Column(name = "is_delete")
    private String isDelete;
}
