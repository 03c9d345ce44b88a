package com.teldenor.workFlow.common.core.object;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页数据
 *
 * @param <T> 数据类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyPageData<T> {

    /**
     * 当前页数据
     */
    private List<T> dataList;

    /**
     * 总数
     */
    private Long totalCount;
}
