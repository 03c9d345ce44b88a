/*
 * Describes one filter on online form data; getSlaveDataList reads only columnName and
 * columnValue, matched by equality.
 */
package com.teldenor.workFlow.common.online.dto;

import lombok.Data;

/**
 * 在线表单数据过滤条件
 */
@Data
public class OnlineFilterDto {

    private String tableName;

    private String columnName;

    /**
     * 1 等于
     */
    private Integer filterType;

    private Object columnValue;
}
