/*
 * The translation answer, reduced to a nullable success flag.
 */
package com.gm.scan.counts.bean

class TranslationResponse {
    var success: Boolean? = null
}
