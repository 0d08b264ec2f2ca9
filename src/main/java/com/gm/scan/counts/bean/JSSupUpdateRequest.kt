/*
 * Request holder of three nullable strings: channel name, config key and app source.
 */
package com.gm.scan.counts.bean

class JSSupUpdateRequest {
    /**
     * configKey : Purchase_ID
     * appSource : PhbFinal
     */
    var channelName: String? = null
    var configKey: String? = null
    var appSource: String? = null
}
