/*
 * Carries a communication-fee application from the client. It inherits the paging fields from
 * BaseVo, and equals also compares those fields.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通讯费申请单信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommunicationInfoVo extends BaseVo {

    private Integer communicationId;

    // 项目名称（项目 id）
    private String projectName;

    // 申请金额
    private String applicationFee;

    // 申请事由
    private String remark;

    // 申请人
    private String createUser;

    // 总金额
    private BigDecimal totalMoney;

    // 开始日期
    private Date createDate;

    // 结束日期
    private Date endDate;
}
