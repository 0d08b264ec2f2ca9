package com.gm.scan.counts.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One cell of the picture grid: itemType 1 is a picture at url, 2 and 3 are the fixed tiles.
 */
class JSChoosePicBean(override val itemType: Int, var url: String?) : MultiItemEntity
