/*
 * Grants one fixed authority string, which Spring Security reads back through getAuthority.
 */
package com.xc.opal.security.authority;

import org.springframework.security.core.GrantedAuthority;

/**
 * 授权实现类
 */
public class BaseGrantedAuthorityImpl implements GrantedAuthority {

    private final String authority;

    public BaseGrantedAuthorityImpl(String authority, boolean system) {
        this.authority = authority;
    }

    @Override
    public String getAuthority() {
        return authority;
    }
}
