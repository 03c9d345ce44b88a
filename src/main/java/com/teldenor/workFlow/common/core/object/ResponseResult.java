/*
 * Carries the outcome of an internal call: a success flag plus either data or an error message,
 * never both from the factories below.
 */
package com.teldenor.workFlow.common.core.object;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 内部调用的结果对象
 *
 * @param <T> 数据类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseResult<T> {

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 数据
     */
    private T data;

    /**
     * Success results always have a null error message.
     */
    public static <T> ResponseResult<T> success(T data) {
        return new ResponseResult<>(true, null, data);
    }

    /**
     * Error results always have null data.
     */
    public static <T> ResponseResult<T> error(String errorMessage) {
        return new ResponseResult<>(false, errorMessage, null);
    }
}
