package com.gm.scan.counts.bean

import java.io.Serializable

/** One line of a vehicle-certificate answer. */
class CarResult(val words: String? = null) : Serializable
