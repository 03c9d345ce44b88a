/*
 * Maps one online_table row and carries its columns in a map that only
 * OnlineOperationHelper.loadTable fills.
 */
package com.teldenor.workFlow.common.online.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Map;

import lombok.Data;

/**
 * 在线表单数据表
 */
@Data
@TableName("online_table")
public class OnlineTable {

    @TableId
    private Long tableId;

    private String tableName;

    /**
     * 字段id -> 字段
     */
    @TableField(exist = false)
    private Map<Long, OnlineColumn> columnMap;
}
