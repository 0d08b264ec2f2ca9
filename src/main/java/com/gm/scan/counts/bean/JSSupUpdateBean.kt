package com.gm.scan.counts.bean

class JSSupUpdateBean {
    /**
     * createTime : 2020-06-12 10:04:20
     * updateTime : 2020-06-12 10:04:20
     * id : 124
     * type : 2
     * name : PDF高级版
     * appSource : PDF
     * channelName : OV
     * configKey : Mine
     * configValue : 1,2
     * lastValues : 1,2
     * status : 1
     * deleted : 0
     * remark :
     */
    var createTime: String? = null
    var updateTime: String? = null
    var id = 0
    var type = 0
    var name: String? = null
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    /**
     * Sample value "1,2" shows a comma-separated list kept as one string; callers split it
     * themselves.
     */
    var configValue: String? = null
    var lastValues: String? = null
    var status = 0
    /**
     * Kept as a plain Int, so an absent field stays 0 rather than null.
     */
    var deleted = 0
    var remark: String? = null
}
