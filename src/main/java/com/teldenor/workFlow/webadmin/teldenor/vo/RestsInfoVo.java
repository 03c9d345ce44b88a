/*
 * Carries a request for other expenses as header fields plus a list of cost line items. Lombok
 * generates the accessors, and equality and hashing also include the fields inherited from BaseVo.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 其他费用申请单信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RestsInfoVo extends BaseVo {

    /**
     * Identifier of the expense request; as an Integer rather than an int, it stays null until
     * set.
     */
    private Integer restsId;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 申请日期
     */
    private Date createDate;

    /**
     * 费用明细信息
     */
    private List<RestsMessage> restsMessage;

    /**
     * 申请人
     */
    private String createUser;

    /**
     * 总金额
     */
    private BigDecimal totalMoney;

    /**
     * One cost line item; static, with Lombok-generated equality that compares all six of its
     * fields.
     */
    @Data
    public static class RestsMessage {

        /**
         * 费用明细
         */
        private String costBreakdown;

        /**
         * 数量
         */
        private Integer restsNumber;

        /**
         * 金额
         */
        private BigDecimal restsMoney;


        /**
         * 规格
         */
        private String specification;

        /**
         * 发票情况
         */
        private String invoice;

        /**
         * 备注
         */
        private String remark;
    }

}
