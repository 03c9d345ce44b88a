package com.teldenor.workFlow.webadmin.teldenor.vo;

import lombok.Data;

/**
 * 任务 id 参数
 */
@Data
public class TaskInfoVo {

    private Integer taskId;
}
