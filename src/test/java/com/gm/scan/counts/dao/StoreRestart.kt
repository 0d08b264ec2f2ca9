package com.gm.scan.counts.dao

/**
 * Closes the store and forgets it, as a new process would: the next getInstance() opens the
 * database file of the running test's app again.
 */
fun restartStore() {
    // The singleton field is private, so it is reached by reflection.
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    // Clearing the field makes the next getInstance() build a new database object.
    field.set(null, null)
}
