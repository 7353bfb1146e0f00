package com.xc.opal.security.authority;

import org.springframework.security.core.GrantedAuthority;

/**
 * 授权实现类
 */
public class BaseGrantedAuthorityImpl implements GrantedAuthority {

    private final String authority;

    private final boolean system;

    public BaseGrantedAuthorityImpl(String authority, boolean system) {
        this.authority = authority;
        this.system = system;
    }

    @Override
    public String getAuthority() {
        return authority;
    }
}
