/*
 * Holds a log_id and an image string, both null until assigned.
 */
package com.gm.scan.counts.bean

// 拉伸复原返回
class JSStretchRestoreResponse {
    var log_id: String? = null
    var image: String? = null
}
