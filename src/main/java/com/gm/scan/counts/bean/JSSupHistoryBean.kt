/*
 * Records one history entry's image URL, result and time, plus a nullable selection flag. toString
 * lists all five fields under the label HistoryBeanScan.
 */
package com.gm.scan.counts.bean

class JSSupHistoryBean {
    var id = 0

    //图片地址
    var imageUrl: String? = null

    //识别结果
    var result: String? = null

    //识别时间
    var time: String? = null
    var isSelected: Boolean? = false

    override fun toString(): String {
        return "HistoryBeanScan(id=" + id + ", imageUrl=" + imageUrl + ", result=" + result + ", time=" + time + ", isSelected=" + isSelected + ')'
    }
}
