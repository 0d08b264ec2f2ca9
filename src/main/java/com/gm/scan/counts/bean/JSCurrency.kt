/*
 * Wraps a code, a message, an obj and a list of DataDTO currency entries, all Serializable and
 * null until set.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

class JSCurrency : Serializable {
    var code: Int? = null
    var message: String? = null
    var obj: Any? = null
    var data: MutableList<DataDTO>? = null

    class DataDTO : Serializable {
        var currency: String? = null
        var currencyName: String? = null
        var flagIcon: String? = null
    }
}
