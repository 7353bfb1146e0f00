/*
 * Tests BaseUserDetailsService by making this class the platform factory and also its security and
 * account services, each answering with stubbed values. Every case binds a mock request carrying
 * login parameters to the current thread, calls loadUserByUsername, and flattens the result to
 * password, non-locked flag and authority count, or to the exception message. The lockTime and
 * unlockedId fields start fresh in each test, since JUnit builds a new instance for every test
 * method.
 */
package com.xc.opal.security.filter;

import static org.junit.Assert.assertEquals;

import com.xc.opal.interfaces.account.IAccountHandlerService;
import com.xc.opal.interfaces.factory.OpalInterfacesFactory;
import com.xc.opal.interfaces.isc.ISecurityCfgService;
import com.xc.opal.interfaces.security.ISecurityService;
import com.xc.opal.interfaces.user.IUserService;
import com.xc.opal.model.security.SecurityUserDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 用户认证测试
 */
public class BaseUserDetailsServiceTest extends OpalInterfacesFactory
        implements ISecurityService, IAccountHandlerService {

    /**
     * Null makes getUserModel build status "01"; a set time makes it build status "02" carrying
     * that lock time.
     */
    private Date lockTime;
    /**
     * Filled in by the IUserService stub when the service unlocks a user.
     */
    private String unlockedId;

    @Test
    public void accountLogin() {
        // With no parameters the stored password "p" comes back, and the expected count of 2 is
        // one more than the single role the stub supplies.
        assertEquals("p true 2", login("u"));
        assertEquals("用户账号【x】不存在！", login("x"));
    }

    @Test
    public void passLogin() {
        // A fixed hex digest is expected in place of the stored password whenever token login
        // succeeds.
        String md5 = "e358efa489f58062f10dd7316b65649e true 2";
        assertEquals(md5, login("u", "01", "t"));
        assertEquals("登录错误", login("u", "01", "x"));
        // Fails because the one-argument getUserInfo stub always reports account "u", not "v".
        assertEquals("登录错误", login("v", "01", "t"));
        // With login way "02" the random code counts too: "c" passes and "x" fails.
        assertEquals(md5, login("u", "02", "t", "c"));
        assertEquals("登录错误", login("u", "02", "t", "x"));
    }

    @Test
    public void frozenAccount() {
        // A lock 5 minutes old is expected to stay locked, and one 11 minutes old to be released
        // and user "1" unlocked, against the stubbed unfreeze value of 10.
        lockTime = new Date(System.currentTimeMillis() - 5 * 60000);
        assertEquals("p false 2", login("u"));
        lockTime = new Date(System.currentTimeMillis() - 11 * 60000);
        assertEquals("p true 2", login("u"));
        assertEquals("1", unlockedId);
    }

    private String login(String account, String... fields) {
        // Installs this object as the factory on every call, so the service under test reaches
        // these stubs.
        setInstance(this);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Varargs fill these parameters in order: login way, then password, then random code; more
        // than three fields would overrun the array.
        String[] names = {BaseFilterConstants.J_LOGIN_WAY, BaseFilterConstants.J_PASSWORD,
            BaseFilterConstants.J_RANDOM_CODE};
        for (int i = 0; i < fields.length; i++) {
            request.addParameter(names[i], fields[i]);
        }
        // Binds the request to this thread so RequestContextHolder lookups made during loading
        // find it.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            UserDetails user = new BaseUserDetailsService().loadUserByUsername(account);
            return user.getPassword() + " " + user.isAccountNonLocked() + " "
                    + user.getAuthorities().size();
        } catch (RuntimeException e) {
            // Returning the message lets error cases be compared as plain strings.
            return e.getMessage();
        }
    }

    public SecurityUserDetails getUserModel(String account) {
        // Account "x" yields null, which the accountLogin test expects to produce the not-found
        // message.
        return "x".equals(account) ? null
                : new SecurityUserDetails("1", account, "p", lockTime == null ? "01" : "02", lockTime);
    }

    public Collection<GrantedAuthority> loadUserAuthoritiesByAccount(String account) {
        // Wrapped in an ArrayList so the returned collection can be modified, unlike the bare
        // singleton.
        return new ArrayList<>(Collections.<GrantedAuthority>singleton(() -> "ROLE_A"));
    }

    public Map<String, Object> getUserInfo(String token) {
        // The fixed account "u" and random code "c" make success depend on the token alone.
        return getUserInfo("u", token, "c");
    }

    public Map<String, Object> getUserInfo(String account, String token, String randomCode) {
        Map<String, Object> info = new HashMap<>();
        info.put("success", "t".equals(token) && "c".equals(randomCode));
        info.put("account", account);
        return info;
    }

    public ISecurityService getISecurityService() {
        return this;
    }

    public ISecurityCfgService getISecurityCfgService() {
        // Unfreeze value 10 sits between the 5- and 11-minute lock ages used in frozenAccount.
        return () -> 10;
    }

    public IAccountHandlerService getIAccountHandlerService() {
        return this;
    }

    public IUserService getIUserService() {
        // Records the unlocked user id for frozenAccount to check.
        return id -> unlockedId = id;
    }
}
