/*
 * Loads a user's security details and granted authorities, both looked up by account name.
 */
package com.xc.opal.interfaces.security;

import com.xc.opal.model.security.SecurityUserDetails;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;

/**
 * 安全认证服务接口
 */
public interface ISecurityService {

    SecurityUserDetails getUserModel(String account);

    Collection<GrantedAuthority> loadUserAuthoritiesByAccount(String account);
}
