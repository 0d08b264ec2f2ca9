/*
 * Holds one non-null landmark string, which LandMarkReponse wraps together with a log id.
 */
package com.gm.scan.counts.bean

data class Result(
    val landmark: String
)
