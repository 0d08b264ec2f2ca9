package com.gm.scan.counts.util

/**
 * Arrays and any other types never count as empty, even with no elements.
 */
object YDObjectUtils {
    /**
     * Null, or an empty text, collection or map.
     */
    fun isEmpty(obj: Any?) = obj == null || (obj is CharSequence && obj.isEmpty()) ||
        (obj is Collection<*> && obj.isEmpty()) || (obj is Map<*, *> && obj.isEmpty())
}
