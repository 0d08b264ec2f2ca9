/*
 * Carries only an appSource value, which stays null until set.
 */
package com.gm.scan.counts.bean

class JSSupAppListRequest {

    var appSource: String? = null
}
