package com.teldenor.workFlow.webadmin.teldenor.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * VO 基类，带分页参数；equals 按字段值比较
 */
@Data
public class BaseVo implements Serializable {

    /**
     * 页码，从 1 开始
     */
    private Integer pageIndex;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
