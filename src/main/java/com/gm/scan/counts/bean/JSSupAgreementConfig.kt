/*
 * Describes a protocol link by app source, channel, type and URL, all nullable.
 */
package com.gm.scan.counts.bean

class JSSupAgreementConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
