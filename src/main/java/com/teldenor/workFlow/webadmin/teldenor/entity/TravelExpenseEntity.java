/*
 * Maps one travel-expense application row of travel_expense to a JPA entity. It keeps the trip
 * span and route, transport details as JSON, then separate groups of accommodation and meal
 * fields, each with an amount, remark, invoice and person. It also stores the totals totalFee and
 * totalMoney. Lombok @Data supplies the accessors.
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
 * 差旅费申请
 */
@Data
@Entity
@Table(name = "travel_expense")
public class TravelExpenseEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;

    @Column(name = "project_name")
    private String projectName;

    @Column(name = "applicant")
    private String applicant;

    /**
     * beginTime and endTime bound the trip itself, while createTime records when the row was made.
     */
    @Column(name = "begin_time")
    private Date beginTime;

    @Column(name = "end_time")
    private Date endTime;

    @Column(name = "start_site")
    private String startSite;

    @Column(name = "end_site")
    private String endSite;

    // 交通费用明细（JSON）
    @Column(name = "subject")
    private String subject;

    /**
     * Accommodation group: the fee, the day count, the invoice, a remark and the person, stored as
     * independent columns.
     */
    @Column(name = "accommodation_fee")
    private BigDecimal accommodationFee;

    @Column(name = "accommodation_days")
    private Integer accommodationDays;

    /**
     * totalFee and totalMoney are both stored, and the entity does not compute either from the fee
     * fields.
     */
    @Column(name = "total_fee")
    private BigDecimal totalFee;

    @Column(name = "dormitory_invoice")
    private String dormitoryInvoice;

    @Column(name = "accommodation_remark")
    private String accommodationRemark;

    @Column(name = "accommodation_person")
    private String accommodationPerson;

    /**
     * Meal group, with the same shape as the accommodation fields but without a day count.
     */
    @Column(name = "repast_fee")
    private BigDecimal repastFee;

    @Column(name = "repast_remark")
    private String repastRemark;

    @Column(name = "repast_invoice")
    private String repastInvoice;

    @Column(name = "repast_person")
    private String repastPerson;

    @Column(name = "total_money")
    private BigDecimal totalMoney;

    @Column(name = "create_time")
    private Date createTime;
}
