/*
 * Holds one process-wide factory that hands out the security, security-config, account and user
 * services. A concrete subclass must be passed to setInstance before instance() is called; until
 * then instance() returns null, and each later setInstance replaces the previous factory.
 */
package com.xc.opal.interfaces.factory;

import com.xc.opal.interfaces.account.IAccountHandlerService;
import com.xc.opal.interfaces.isc.ISecurityCfgService;
import com.xc.opal.interfaces.security.ISecurityService;
import com.xc.opal.interfaces.user.IUserService;

/**
 * 平台服务接口工厂
 */
public abstract class OpalInterfacesFactory {

    private static OpalInterfacesFactory instance;

    public static OpalInterfacesFactory instance() {
        return instance;
    }

    public static void setInstance(OpalInterfacesFactory factory) {
        instance = factory;
    }

    public abstract ISecurityService getISecurityService();

    public abstract ISecurityCfgService getISecurityCfgService();

    public abstract IAccountHandlerService getIAccountHandlerService();

    public abstract IUserService getIUserService();
}
