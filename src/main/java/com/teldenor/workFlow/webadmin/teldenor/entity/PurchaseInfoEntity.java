/*
 * Maps one purchase-fee application row of purchase_info to a JPA entity, holding the project,
 * purchase date, an item list as text, the creator, a total and a creation time; Lombok @Data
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
 * 采购费申请
 */
@Data
@Entity
@Table(name = "purchase_info")
public class PurchaseInfoEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "purchase_id")
    private Integer purchaseId;

    @Column(name = "project_name")
    private String projectName;

    @Column(name = "purchase_date")
    private Date purchaseDate;

    // 采购明细（JSON）
    @Column(name = "purchase_message")
    private String purchaseMessage;

    @Column(name = "create_user")
    private String createUser;

    /**
     * The total is a separate column, so it only stays in step with the item list if the code that
     * writes both keeps them in step.
     */
    @Column(name = "total_money")
    private BigDecimal totalMoney;

    /**
     * createTime is separate from purchaseDate, which holds the purchase itself.
     */
    @Column(name = "create_time")
    private Date createTime;
}
