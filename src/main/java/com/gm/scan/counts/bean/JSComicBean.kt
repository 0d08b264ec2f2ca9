/*
 * Carries a log_id and an image string, both null until set.
 */
package com.gm.scan.counts.bean

class JSComicBean {
    var log_id: Long? = null
    var image: String? = null
}
