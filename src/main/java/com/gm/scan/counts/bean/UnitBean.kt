package com.gm.scan.counts.bean

import java.io.Serializable

/**
 * A unit offered by the unit picker: its list position, name and symbol.
 */
class UnitBean(val id: Int, val name: String, val unit: String) : Serializable
