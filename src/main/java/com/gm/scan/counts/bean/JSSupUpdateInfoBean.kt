/*
 * Update details kept as nullable strings, so mustUpdate is text rather than a Boolean.
 */
package com.gm.scan.counts.bean

class JSSupUpdateInfoBean {
    /**
     * mustUpdate : true
     * versionId : 1
     * versionBody : 测试版
     */
    var mustUpdate: String? = null
    var versionId: String? = null
    var downloadUrl: String? = null
    var versionBody: String? = null
}
