/*
 * Maps one other-expense application row of rests_info to a JPA entity, holding the project, a
 * date, a JSON item list, the creator, a total and a creation time; Lombok @Data supplies the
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
 * 其他费用申请
 */
@Data
@Entity
@Table(name = "rests_info")
public class RestsInfoEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "rests_id")
    private Integer restsId;

    @Column(name = "project_name")
    private String projectName;

    /**
     * createDate and createTime are separate columns, and the entity does not relate the two.
     */
    @Column(name = "create_date")
    private Date createDate;

    // 费用明细（JSON）
    @Column(name = "rests_message")
    private String restsMessage;

    @Column(name = "create_user")
    private String createUser;

    /**
     * The total is kept in its own column; the entity does not sum the JSON items.
     */
    @Column(name = "total_money")
    private BigDecimal totalMoney;

    @Column(name = "create_time")
    private Date createTime;
}
