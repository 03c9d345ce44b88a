/*
 * Maps one online_column row; getMasterData uses the first column whose primaryKey is true as the
 * table key.
 */
package com.teldenor.workFlow.common.online.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 在线表单数据表字段
 */
@Data
@TableName("online_column")
public class OnlineColumn {

    @TableId
    private Long columnId;

    private Long tableId;

    private String columnName;

    /**
     * 是否主键
     */
    private Boolean primaryKey;
}
