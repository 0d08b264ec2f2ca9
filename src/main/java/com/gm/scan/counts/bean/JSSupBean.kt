/*
 * Holds a total and a nullable list of RowsBean rows, and total is not derived from rows. Each row
 * records a request name and count plus device and app details.
 */
package com.gm.scan.counts.bean

class JSSupBean {
    var total: Int = 0
    var rows: List<RowsBean>? = null

    class RowsBean {
        var id: Int = 0
        var creatTime: String? = null
        var requestName: String? = null
        var requestCount: Int = 0
        var mobileBrand: String? = null
        var appSource: String? = null
        var appVersion: String? = null
        var deviceId: String? = null
        var useDays: Int = 0
        var deleted: Int = 0
    }
}
