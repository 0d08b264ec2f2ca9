/*
 * Collects one feedback entry's fields; feedbackType starts at 1 and the rest are null.
 */
package com.gm.scan.counts.bean

class JSSupFeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var feedbackType = 1
    var contactInformation: String? = null
    var deviceId: String? = null
    var content: String? = null
}
