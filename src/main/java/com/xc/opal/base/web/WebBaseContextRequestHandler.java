/*
 * Gives static access to the servlet request bound to the current thread through Spring's
 * RequestContextHolder, and clears that binding.
 */
package com.xc.opal.base.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前线程请求处理类
 */
public class WebBaseContextRequestHandler {

    public static HttpServletRequest getHttpServletRequest() {
        ServletRequestAttributes attributes =
                (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Null when nothing is bound to this thread; attributes of a non-servlet kind would fail
        // the cast above.
        return attributes == null ? null : attributes.getRequest();
    }

    public static void removeHttpServletRequest() {
        RequestContextHolder.resetRequestAttributes();
    }
}
