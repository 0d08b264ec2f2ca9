/*
 * Immutable serializable box; its components run height, left, top, width, unlike
 * LocationResponse.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

data class LocationResult (
        val height:Int,
        val left:Int,
        val top:Int,
        val width:Int
): Serializable
