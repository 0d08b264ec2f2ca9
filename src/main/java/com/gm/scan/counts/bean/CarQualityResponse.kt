package com.gm.scan.counts.bean

/**
 * The vehicle certificate recognition's answer.
 */
class CarQualityResponse {
    /**
     * Named after the JSON key words_result, which Gson matches by field name.
     */
    var words_result: WordsResult? = null
}
