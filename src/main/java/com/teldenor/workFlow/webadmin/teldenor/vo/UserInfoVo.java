package com.teldenor.workFlow.webadmin.teldenor.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户相关查询的分页参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserInfoVo extends BaseVo {
}
