/*
 * Carries a purchase request as header fields plus a list of line items, each with goods, amount,
 * quantity, specification, invoice status and remark. Lombok generates the accessors, and equality
 * and hashing also compare the fields inherited from BaseVo.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 采购申请单信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PurchaseInfoVo extends BaseVo {

    /**
     * 采购单 ID
     */
    private Integer purchaseId;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 采购申请日期
     */
    private Date purchaseDate;

    /**
     * 采购单信息
     */
    private List<PurChaseMessage> purchaseMessage;

    /**
     * 申请人
     */
    private String createUser;

    /**
     * 总金额
     */
    private BigDecimal totalMoney;

    @Data
    public static class PurChaseMessage {
        /**
         * 采购物品
         */
        private String purchaseGoods;

        /**
         * 采购金额
         */
        private BigDecimal purchaseMoney;

        /**
         * 采购数量
         */
        private Integer purchaseNumber;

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
