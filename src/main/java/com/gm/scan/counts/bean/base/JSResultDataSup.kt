/*
 * Wraps an outcome as success with possibly null data, a caught exception, or a plain message;
 * being sealed, its toString needs no else branch.
 */
package com.gm.scan.counts.bean.base

sealed class JSResultDataSup<out T> {
    data class Success<out T>(val data: T?) : JSResultDataSup<T>()
    data class Error(val exception: Exception) : JSResultDataSup<Nothing>()
    data class ErrorMessage(val message: String) : JSResultDataSup<Nothing>()

    /**
     * ErrorMessage prints only its bare message, while the other two cases are labeled.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
