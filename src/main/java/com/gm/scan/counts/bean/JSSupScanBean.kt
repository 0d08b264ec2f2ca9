/*
 * Mutable holder of a scan result; the word list stays null until it is assigned.
 */
package com.gm.scan.counts.bean

class JSSupScanBean {
    var direction = 0

    var log_id:Long =0

    var words_result_num = 0

    var words_result:List<WordsResultBean>?=null
}
