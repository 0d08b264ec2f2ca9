/*
 * A card type of the camera's picker; isChoose marks the default.
 */
package com.gm.scan.counts.bean

class JSCardTypeBean(var type: String, var isChoose: Boolean)
