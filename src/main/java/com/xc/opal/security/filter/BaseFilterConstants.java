package com.xc.opal.security.filter;

/**
 * 系统提交过滤器的常量处理基类
 * 
 */
public class BaseFilterConstants {

    /** 登陆方式参数映射名称 */
    public static final String J_LOGIN_WAY  = "j_login_way";
    
    /** 统一通行密码登陆方式 */
    public static final String FLAG_01      = "01";
    
    /** 分布式通行密码登陆方式 */
    public static final String FLAG_02      = "02";
    
    /** 表单提交密码 */
    public static final String J_PASSWORD   = "j_password";
    
    /** 表单提交认证码 */
    public static final String J_RANDOM_CODE      = "j_random_code";
}
