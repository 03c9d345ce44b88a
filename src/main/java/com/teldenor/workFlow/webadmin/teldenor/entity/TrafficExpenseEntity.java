/*
 * Maps one transport-expense application row of traffic_expense to a JPA entity, holding the
 * project, the applicant, a JSON item list, a total and a creation time; Lombok @Data supplies the
 * accessors.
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
 * 交通费申请
 */
@Data
@Entity
@Table(name = "traffic_expense")
public class TrafficExpenseEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;

    @Column(name = "project_name")
    private String projectName;

    // 申请人 id
    @Column(name = "applicant")
    private String applicant;

    // 费用明细（JSON）
    @Column(name = "subject")
    private String subject;

    /**
     * The total is a separate column, not computed here from the JSON subject.
     */
    @Column(name = "total_money")
    private BigDecimal totalMoney;

    /**
     * Creation time of the application row.
     */
    @Column(name = "create_time")
    private Date createTime;
}
