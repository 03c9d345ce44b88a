/*
 * Holds the filter, paging and editable fields of an expense record. costType and projectName
 * filter the list, costId selects the record, and fields left null stay unchanged on update.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 费用记录查询与修改参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CostInfoVo extends BaseVo {

    private Integer costId;

    // 费用类别
    private String costType;

    private String relevanceUser;

    // 项目 id（文本）
    private String projectName;

    private BigDecimal performAmount;

    private Date happenDate;

    private Date paymentDate;

    private Long proposer;

    private Integer applyCostId;

    private String processInstanceId;

    private String processDefinitionId;

    private Integer flowTaskStatus;
}
