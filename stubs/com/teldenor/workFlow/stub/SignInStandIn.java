/*
 * Adds /error to the excluded paths. A blank header returns 401 without querying, and lookups pass
 * deleted flag 1. The user id is parsed with Long.valueOf into TokenData.
 */
package com.teldenor.workFlow.stub;

import cn.hutool.core.util.StrUtil;

import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 登录服务的替身（stand-in）：本程序不重建登录服务。
 * 请求头 Authorization 直接当作登录名，查到未删除的 work_sys_user 用户后把 TokenData 放到请求上；
 * 查不到用户的请求返回 HTTP 401。/foreign/** 供其它服务调用，不需要该请求头。
 */
@Configuration
public class SignInStandIn implements WebMvcConfigurer, HandlerInterceptor {

    @Resource
    private UserInfoMapper userInfoMapper;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(this).addPathPatterns("/**").excludePathPatterns("/foreign/**", "/error");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String loginName = request.getHeader("Authorization");
        UserInfoEntity user = StrUtil.isBlank(loginName) ? null
            : userInfoMapper.findByLoginNameEqualsAndDeletedFlagIs(loginName, 1);
        if (user == null) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }
        request.setAttribute(TokenData.REQUEST_ATTRIBUTE_NAME,
            new TokenData(Long.valueOf(user.getUserId()), user.getLoginName()));
        return true;
    }
}
