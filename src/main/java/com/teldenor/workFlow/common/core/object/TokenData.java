/*
 * Holds the logged-in user's id and login name, which are read back from the current HTTP
 * request's attributes once login checking has stored them there.
 */
package com.teldenor.workFlow.common.core.object;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前登录用户的令牌数据，登录校验通过后放在请求属性中
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenData {

    /**
     * 请求属性名
     */
    public static final String REQUEST_ATTRIBUTE_NAME = "tokenData";

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 从当前请求中取出令牌数据
     *
     * @return 令牌数据，没有登录用户时为 null
     */
    public static TokenData takeFromRequest() {
        // RequestContextHolder returns null when the calling thread is not bound to a web request,
        // for example in a background task.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        HttpServletRequest request = attributes.getRequest();
        // Yields null when login checking never set the attribute, so callers must handle a
        // missing user.
        return (TokenData) request.getAttribute(REQUEST_ATTRIBUTE_NAME);
    }
}
