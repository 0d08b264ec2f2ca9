/*
 * Immutable response pairing a Long log id with a Result that holds one landmark string.
 */
package com.gm.scan.counts.bean

data class LandMarkReponse(
    val log_id: Long,
    val result: Result
)
