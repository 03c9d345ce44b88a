/*
 * A uniform response wrapper: a numeric code and a message taken from a CodeEnum, plus optional
 * data of any type.
 */
package com.teldenor.workFlow.webadmin.teldenor.vo;

import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回对象
 *
 * @param <T> 数据类型
 */
@Data
@NoArgsConstructor
public class ResMsg<T> {

    /**
     * 返回码
     */
    private Integer code;

    /**
     * 返回说明
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;

    /**
     * code and msg always come from the same enum constant, so they cannot disagree.
     */
    public ResMsg(CodeEnum codeEnum) {
        this.code = codeEnum.getCode();
        this.msg = codeEnum.getReason();
    }

    public ResMsg(CodeEnum codeEnum, T data) {
        this(codeEnum);
        this.data = data;
    }

    public static ResMsg newInstance(CodeEnum codeEnum) {
        return new ResMsg<>(codeEnum);
    }

    /**
     * A raw-typed factory for call sites that hold the data as Object, such as another result
     * object.
     */
    public static ResMsg newInstance(CodeEnum codeEnum, Object data) {
        return new ResMsg<>(codeEnum, data);
    }

    /**
     * 分页结果：当前页数据与总数
     */
    public static Map<String, Object> getMap(List<?> list, long total) {
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        map.put("total", total);
        return map;
    }
}
