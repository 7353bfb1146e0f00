/*
 * Supplies a single setting: the account unfreeze time, as a long.
 */
package com.xc.opal.interfaces.isc;

/**
 * 安全配置服务接口
 */
public interface ISecurityCfgService {

    long getAccountUnfreezeTime();
}
