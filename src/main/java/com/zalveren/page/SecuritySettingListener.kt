/*
 * Callbacks through which SecuritySettingFragment passes on each tap it receives.
 */
package com.zalveren.page

interface SecuritySettingListener {
    fun onPushSettingRequested()

    fun onLinkRequested(type: Int)

    /**
     * 点击权限状态项时回调。
     */
    fun onPermissionSettingRequested()
}
