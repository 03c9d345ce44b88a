/*
 * Carries one travel expense claim as a serializable value object: project and applicant, the
 * travel period and route, a list of transport cost entries, and lodging and meal costs with their
 * invoices, remarks and persons. Jackson reads and writes both dates as "yyyy-MM-dd HH:mm:ss" in
 * UTC.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two claims
 * with equal field values compare equal.
 */
@Data
public class TravelExpenseVo implements Serializable {

    /**
     * Integer rather than int, so the id can be null.
     */
    private Integer id;

    // 项目名称
    private String projectName;

    // 申请人
    private String applicant;

    // 开始时间
    @JsonFormat(timezone = "UTC", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginTime;

    // 结束时间
    @JsonFormat(timezone = "UTC", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    // 起始地点
    private String startSite;

    // 目的地点
    private String endSite;

    // 交通费用
    private List<TravelExpenseSubject> subject;

    // 住宿费用
    private BigDecimal accommodationFee;

    // 住宿天数
    private Integer accommodationDays;

    // 住宿总额
    private BigDecimal totalFee;

    // 宿舍发票
    private String dormitoryInvoice;

    // 宿舍备注
    private String accommodationRemark;

    // 住宿人员
    private String accommodationPerson;

    // 饮食费用
    private BigDecimal repastFee;

    // 饮食备注
    private String repastRemark;

    // 饮食发票
    private String repastInvoice;

    // 饮食人员
    private String repastPerson;

    // 费用总额
    private BigDecimal totalMoney;

    /**
     * Each element of subject is one of these transport entries, with its own vehicle, amount,
     * persons, remark and invoice.
     */
    @Data
    public static class TravelExpenseSubject implements Serializable {

        private String vehicle; // 交通工具

        private BigDecimal amount; // 费用金额

        private String entourage; // 交通人员

        private String remark; // 交通备注

        private String trafficInvoice; // 交通发票

    }

}
