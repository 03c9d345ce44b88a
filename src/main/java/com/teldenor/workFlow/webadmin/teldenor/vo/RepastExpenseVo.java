/*
 * A meal-expense application holding a list of meal line items and a grand total. It has no BaseVo
 * paging fields.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 餐饮费申请单信息
 */
@Data
public class RepastExpenseVo implements Serializable {

    private Integer id;

    // 项目名称（项目 id）
    private String projectName;

    // 申请人
    private String applicant;

    // 餐费明细
    private List<RepastExpenseSubject> subject;

    // 费用总额
    private BigDecimal totalMoney;

    /**
     * 一条餐费明细
     */
    @Data
    public static class RepastExpenseSubject implements Serializable {

        /**
         * Amounts are BigDecimal; totalMoney is sent separately and is not computed from these
         * items.
         */
        private BigDecimal amount; // 费用金额

        private String repastPerson; // 用餐人员

        private String remark; // 备注

        private String repastInvoice; // 餐饮发票
    }
}
