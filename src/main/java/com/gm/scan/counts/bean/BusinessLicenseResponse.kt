package com.gm.scan.counts.bean

class BusinessLicenseResponse {
    var success: Boolean? = null
    var words_result: ResultsResponse? = null
}
