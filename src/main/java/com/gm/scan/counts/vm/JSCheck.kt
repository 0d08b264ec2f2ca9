package com.gm.scan.counts.vm

/** Hands a plain result on; results of the remote calls go through JSBaseViewModel's check. */
inline fun <T> T.check(block: (T) -> Unit) = block(this)
