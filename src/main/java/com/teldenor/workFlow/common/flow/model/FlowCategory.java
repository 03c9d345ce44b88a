/*
 * Maps one row of the flow_category table; the id is the MyBatis-Plus table key.
 */
package com.teldenor.workFlow.common.flow.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 流程分类
 */
@Data
@TableName("flow_category")
public class FlowCategory {

    @TableId
    private Long categoryId;

    private String name;

    private String code;

    /**
     * An Integer, so it may be null when the column is empty.
     */
    private Integer showOrder;
}
