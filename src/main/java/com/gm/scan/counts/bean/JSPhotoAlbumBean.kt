/*
 * Describes one photo entry, which starts unchosen but with its choose mark shown.
 */
package com.gm.scan.counts.bean

class JSPhotoAlbumBean {
    var path: String? = null
    var name: String? = null
    var format: String? = null
    var time: String? = null
    var isChoose = false
    var isShowChoose = true
}
