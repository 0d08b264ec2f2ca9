/*
 * Holds one channel's settings as mutable properties that callers assign after construction.
 * String fields start as null and Int fields start at 0, except allDesktopAdSwitch, a nullable Int
 * that starts at 1, which its own comment marks as on. Nothing here reads, checks or links these
 * values.
 */
package com.gm.scan.counts.bean

class JSChannelResponse {
    var addTime //	string
            : String? = null
    var appSource //appSource	string
            : String? = null
    var appVersion //	string
            : String? = null
    var callbackStatus = 0
    var callbackUrl //	string
            : String? = null
    var channelCode //	string
            : String? = null
    var channelName //	string
            : String? = null
    var channelSubCode //	string
            : String? = null
    var channelSubName //	string
            : String? = null
    var channelSwitchStatus = 0
    /**
     * The hasTag and noTag fields pair up by suffix (App, Desktop, DeviceMag, Icon, Install), and
     * each starts at 0.
     */
    var hasTagApp //	integer($int32)
            = 0
    var hasTagDesktop //	integer($int32)
            = 0
    var hasTagDeviceMag //	integer($int32)
            = 0
    var hasTagIcon //	integer($int32)
            = 0
    var hasTagInstall //	integer($int32)
            = 0
    var id //	integer($int32)
            = 0
    var installStatus //	integer($int32)
            = 0
    var noTagApp //	integer($int32)
            = 0
    var noTagDesktop //	integer($int32)
            = 0
    var noTagDeviceMag //	integer($int32)
            = 0
    var noTagIcon //	integer($int32)
            = 0
    var noTagInstall //	integer($int32)
            = 0
    var updateTime //	string
            : String? = null

    // 是否添加全桌面广告开关 0.关、1.开
    var allDesktopAdSwitch: Int? = 1
}
