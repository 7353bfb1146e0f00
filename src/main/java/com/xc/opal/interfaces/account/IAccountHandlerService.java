/*
 * Looks up account information as a key-value map, from a token alone or with account and random
 * code.
 */
package com.xc.opal.interfaces.account;

import java.util.Map;

/**
 * 通行账号服务接口
 */
public interface IAccountHandlerService {

    Map<String, Object> getUserInfo(String token);

    Map<String, Object> getUserInfo(String account, String token, String randomCode);
}
