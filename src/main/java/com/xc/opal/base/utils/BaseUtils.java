/*
 * Hashes text, taken as UTF-8 bytes, into a lowercase hex MD5 digest; null text throws
 * NullPointerException.
 */
package com.xc.opal.base.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 基础工具类
 */
public class BaseUtils {

    public static String encoderMd5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
