/*
 * The business licence recognition's answer, wrapping its licence fields.
 */
package com.gm.scan.counts.bean

class BusinessLicenseResponse {
    var words_result: ResultsResponse? = null
}
