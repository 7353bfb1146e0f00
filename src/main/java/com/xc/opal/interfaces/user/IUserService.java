/*
 * Unlocks the user with the given user id.
 */
package com.xc.opal.interfaces.user;

/**
 * 用户服务接口
 */
public interface IUserService {

    void unLockUser(String userId);
}
