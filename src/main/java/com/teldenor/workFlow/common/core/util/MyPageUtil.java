package com.teldenor.workFlow.common.core.util;

import com.teldenor.workFlow.common.core.object.MyPageData;

import java.util.List;

/**
 * 分页工具类
 */
public class MyPageUtil {

    private MyPageUtil() {
    }

    /**
     * 构造分页数据
     *
     * @param dataList   当前页数据
     * @param totalCount 总数
     * @return 分页数据
     */
    public static <T> MyPageData<T> makeResponseData(List<T> dataList, Long totalCount) {
        return new MyPageData<>(dataList, totalCount);
    }
}
