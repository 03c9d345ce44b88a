/*
 * Pages active task lists; getTaskListByUserName computes offset (pageNum - 1) * pageSize and
 * reads neither field's null case, nor projectName.
 */
package com.teldenor.workFlow.common.flow.vo;

import lombok.Data;

/**
 * 在途任务查询参数
 */
@Data
public class ListRuntimeTaskRequestVo {

    /**
     * 页码，从 1 开始
     */
    private Integer pageNum;

    private Integer pageSize;

    private String projectName;
}
