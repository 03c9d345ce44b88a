/*
 * A traffic-expense application whose line items reuse TravelExpenseVo.TravelExpenseSubject, so
 * the two forms share one detail layout.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 交通费申请单信息
 */
@Data
public class TrafficExpenseVo implements Serializable {

    private Integer id;

    // 项目名称（项目 id）
    private String projectName;

    // 申请人
    private String applicant;

    // 交通费用明细
    private List<TravelExpenseVo.TravelExpenseSubject> subject;

    // 费用总额
    private BigDecimal totalMoney;
}
