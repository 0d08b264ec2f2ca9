/*
 * Serializable response with a nullable String log id; both fields default to null.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

data class RedWineResponse (
        var log_id:String? = null,
        var result: ResultResponse? = null
): Serializable
