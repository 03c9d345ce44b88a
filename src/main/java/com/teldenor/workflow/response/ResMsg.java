/*
 * Reply envelope whose only constructor copies code and msg from a CodeEnum and keeps any payload
 * in data.
 */
package com.teldenor.workflow.response;

import lombok.Data;

/**
 * 对外接口返回对象
 */
@Data
public class ResMsg {

    private Integer code;

    private String msg;

    private Object data;

    public ResMsg(CodeEnum codeEnum, Object data) {
        this.code = codeEnum.getCode();
        this.msg = codeEnum.getReason();
        this.data = data;
    }
}
