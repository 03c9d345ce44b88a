/*
 * Maps one cost record of cost_info to a JPA entity, linking an expense type, amount and dates to
 * a project and an applicant, plus workflow identifiers. CostInfoMapper pages these rows,
 * filtering on costType and projectName or selecting them by the principal of the matching
 * project.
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
 * 费用记录，每条对应一张费用申请单
 */
@Data
@Entity
@Table(name = "cost_info")
public class CostInfoEntity {

    /**
     * Identity key; CostInfoMapper sorts by cost_id descending so that higher ids, which are
     * inserted later, come first.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "cost_id")
    private Integer costId;

    // 费用类别，如 通讯费、差旅费
    @Column(name = "cost_type")
    private String costType;

    // 申请人显示名
    @Column(name = "relevance_user")
    private String relevanceUser;

    // 项目 id（文本）
    @Column(name = "project_name")
    private String projectName;

    // 金额
    @Column(name = "perform_amount")
    private BigDecimal performAmount;

    @Column(name = "happen_date")
    private Date happenDate;

    @Column(name = "payment_date")
    private Date paymentDate;

    // 申请人 id
    @Column(name = "proposer")
    private Long proposer;

    // 申请单 id
    @Column(name = "apply_cost_id")
    private Integer applyCostId;

    /**
     * Workflow instance, definition and approval-status columns, filled in by whatever starts the
     * approval.
     */
    @Column(name = "process_instance_id")
    private String processInstanceId;

    @Column(name = "process_definition_id")
    private String processDefinitionId;

    @Column(name = "flow_task_status")
    private Integer flowTaskStatus;
}
