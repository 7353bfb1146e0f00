/*
 * Loads an account for Spring Security, optionally validates an external login token taken from
 * the current request, automatically unfreezes an account whose freeze period has expired, and
 * then attaches the account's authorities plus ROLE_USER. Services are fetched from
 * OpalInterfacesFactory on every call. The request comes from WebBaseContextRequestHandler and is
 * removed from it once a token check has run. For token logins, the stored password on the
 * returned details is replaced with the MD5 of the submitted token.
 */
package com.xc.opal.security.filter;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.web.WebBaseContextRequestHandler;
import com.xc.opal.interfaces.factory.OpalInterfacesFactory;
import com.xc.opal.interfaces.isc.ISecurityCfgService;
import com.xc.opal.interfaces.security.ISecurityService;
import com.xc.opal.model.security.SecurityUserDetails;
import com.xc.opal.security.authority.BaseGrantedAuthorityImpl;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 用户认证UserDetailsService实现类
 * 
 *
 */
public class BaseUserDetailsService implements UserDetailsService {

    @Autowired
	private DataSource dataSource;

    @Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
	    
        Collection<GrantedAuthority> auths;
        ISecurityService iSecurityService = OpalInterfacesFactory.instance().getISecurityService();
        ISecurityCfgService iSecurityCfgService = OpalInterfacesFactory.instance().getISecurityCfgService();
        
        SecurityUserDetails securityUserDetails = iSecurityService.getUserModel(username);

        // An unknown account fails here, before any request parameter or lock state is examined.
        if (securityUserDetails == null) {
            throw new UsernameNotFoundException("用户账号【" + username + "】不存在！");
        }

        // 登陆方式校验 统一通行密码
        
        HttpServletRequest request = WebBaseContextRequestHandler.getHttpServletRequest();
        if (request != null) {
            String loginWay = request.getParameter(BaseFilterConstants.J_LOGIN_WAY);
            // A missing parameter (null) also passes this test but matches neither flag, so only
            // "01" or "02" trigger a token check; other values go straight to the lock check.
            if (!"".equals(loginWay)) {
                if (BaseFilterConstants.FLAG_01.equals(loginWay)) {
                    String token = request.getParameter(BaseFilterConstants.J_PASSWORD);
                    Map<String, Object> result = OpalInterfacesFactory.instance()
                            .getIAccountHandlerService().getUserInfo(token);
                    WebBaseContextRequestHandler.removeHttpServletRequest();
                    // The "success" entry is cast to Boolean, and the returned account must equal
                    // the requested username; either mismatch aborts the login.
                    if (!((Boolean) result.get("success")) || !username.equals(result.get("account"))) {
                        throw new RuntimeException("登录错误");
                    }
                    // The password is overwritten with the token's MD5, so the returned details
                    // hold a hash of this token rather than the stored password.
                    securityUserDetails.setUserPassword(BaseUtils.encoderMd5(token));
                } else if (BaseFilterConstants.FLAG_02.equals(loginWay)) {
                    String token = request.getParameter(BaseFilterConstants.J_PASSWORD);
                    String randomCode = request.getParameter(BaseFilterConstants.J_RANDOM_CODE);
                    
                    // This mode also sends the username and random code, and only the success flag
                    // is checked; the returned account is not compared.
                    Map<String, Object> result = OpalInterfacesFactory.instance()
                        .getIAccountHandlerService().getUserInfo(username, token, randomCode);
                    WebBaseContextRequestHandler.removeHttpServletRequest();
                    if (!((Boolean) result.get("success"))) {
                        throw new RuntimeException("登录错误");
                    }
                    securityUserDetails.setUserPassword(BaseUtils.encoderMd5(token));
                }
            }
        }
        
        // Status "02" is treated as frozen. A configured unfreeze time of zero or less disables
        // automatic unlocking, and a lock time must be present whenever this branch runs.
        if ("02".equals(securityUserDetails.getStatus()) 
                && iSecurityCfgService.getAccountUnfreezeTime() > 0) {
            
            Date now = new Date();
            
            long diff = now.getTime() - securityUserDetails.getLockTime().getTime();
            System.out.println(diff);
            // The unfreeze time is in minutes: with 30, the limit is 30*60*1000 = 1,800,000 ms, so
            // a lock set 40 minutes ago (2,400,000 ms) is lifted.
            if (diff > iSecurityCfgService.getAccountUnfreezeTime() * 60 * 1000) {
                OpalInterfacesFactory.instance().getIUserService()
                        .unLockUser(securityUserDetails.getUserId());
                // The unlock is saved through the user service first, and the in-memory flag is
                // then set so that this same login is not rejected as locked.
                securityUserDetails.setAccountNonLocked(true);
            }
        }
        
        // 获取授权
        auths = iSecurityService.loadUserAuthoritiesByAccount(username);
        
        // -- 授权设置  S --
        // 默认授予 ROLE_USER 权限
        auths.add(new BaseGrantedAuthorityImpl("ROLE_USER", false));
        // -- 授权设置 E --
        
        securityUserDetails.setAuthorities(auths);

        return securityUserDetails;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
