/*
 * Holds one user's id, account, password, status and lock time as Spring Security UserDetails. The
 * constructor sets the lock flag from the status, and setters let the loading code replace the
 * password, the lock flag and the authorities afterwards. Account-expiry, credential-expiry and
 * enabled checks always return true.
 */
package com.xc.opal.model.security;

import java.util.Collection;
import java.util.Date;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 安全认证用户信息
 */
public class SecurityUserDetails implements UserDetails {

    private String userId;
    private String userAccount;
    private String userPassword;
    private String status;
    private Date lockTime;
    private boolean accountNonLocked;
    private Collection<GrantedAuthority> authorities;

    public SecurityUserDetails(String userId, String userAccount, String userPassword,
            String status, Date lockTime) {
        this.userId = userId;
        this.userAccount = userAccount;
        this.userPassword = userPassword;
        this.status = status;
        this.lockTime = lockTime;
        // Only status "02" starts locked; null or any other status, such as "01", starts unlocked
        // because equals is called on the literal.
        this.accountNonLocked = !"02".equals(status);
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public Date getLockTime() {
        return lockTime;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setAccountNonLocked(boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public void setAuthorities(Collection<GrantedAuthority> authorities) {
        this.authorities = authorities;
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        // Null until setAuthorities has been called.
        return authorities;
    }

    @Override
    public String getPassword() {
        return userPassword;
    }

    @Override
    public String getUsername() {
        return userAccount;
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
