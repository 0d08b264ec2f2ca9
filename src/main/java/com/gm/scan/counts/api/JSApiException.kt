/*
 * Carries the server status code alongside its message; JSApiResult.apiData throws it.
 */
package com.gm.scan.counts.api

class JSApiException : RuntimeException {
    var code = 0
    override var message: String

    constructor(code: Int, message: String) : super() {
        this.code = code
        this.message = message
    }
}
