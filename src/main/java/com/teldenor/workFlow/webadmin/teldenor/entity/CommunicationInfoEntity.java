/*
 * Maps one communication-fee application row of communication_info to a JPA entity, holding the
 * project, the requested fee, a remark, the creator, a total amount and three dates; Lombok @Data
 * supplies the accessors.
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
 * 通讯费申请
 */
@Data
@Entity
@Table(name = "communication_info")
public class CommunicationInfoEntity {

    /**
     * Identity column, so the id is filled in by the database on save.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "communication_id")
    private Integer communicationId;

    @Column(name = "project_name")
    private String projectName;

    // 申请金额
    @Column(name = "application_fee")
    private String applicationFee;

    @Column(name = "remark")
    private String remark;

    @Column(name = "create_user")
    private String createUser;

    /**
     * Decimal amount, kept as BigDecimal so money values keep exact scale.
     */
    @Column(name = "total_money")
    private BigDecimal totalMoney;

    /**
     * createDate and endDate are separate from createTime, which records the row itself rather
     * than the application period.
     */
    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "end_date")
    private Date endDate;

    @Column(name = "create_time")
    private Date createTime;
}
