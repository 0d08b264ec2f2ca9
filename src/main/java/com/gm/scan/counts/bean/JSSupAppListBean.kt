/*
 * Describes one listed app by name, iocUrl, appUrl, button text and description. Its Int id,
 * deleted, appSort and status fields start at 0.
 */
package com.gm.scan.counts.bean

class JSSupAppListBean {

    var id = 0
    var name: String? = null
    var iocUrl: String? = null
    var createTime: String? = null
    var deleted = 0
    var remark: String? = null
    var appSource: String? = null
    var appSort = 0
    var status = 0
    var appUrl: String? = null
    var buttonname: String? = null
    var description: String? = null
    var channelName: String? = null
}
