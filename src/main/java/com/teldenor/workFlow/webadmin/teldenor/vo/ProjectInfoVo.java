package com.teldenor.workFlow.webadmin.teldenor.vo;

import lombok.Data;

/**
 * 项目 id 参数
 */
@Data
public class ProjectInfoVo {

    private Integer projectId;
}
