/*
 * Adds two event-bus event names to those inherited from CoreComponentsEventEnum; each value is
 * its own name prefixed with this package.
 */
package com.gx.dfttsdk.core.components.eventbus;

import com.gx.dfttsdk.components.eventbus.CoreComponentsEventEnum;

public interface ComponentsEventEnum extends CoreComponentsEventEnum {
    /**核心模块通知登录模块用户已经登录成功*/
    String CORE_FRAMEWORK_BRIDGE_ACTIVITY_USER_LOGIN_SUCCESS="com.gx.dfttsdk.core.components.eventbus.CORE_FRAMEWORK_BRIDGE_ACTIVITY_USER_LOGIN_SUCCESS";
    /**通知核心模块清除用户信息*/
    String CORE_FRAMEWORK_BRIDGE_CLEAR_USER_INFO="com.gx.dfttsdk.core.components.eventbus.CORE_FRAMEWORK_BRIDGE_CLEAR_USER_INFO";
}
