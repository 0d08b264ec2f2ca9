/*
 * Room database over the single file table, built lazily once per process from the application
 * context and stored under one fixed file name. getInstance is synchronized, so concurrent first
 * callers share one instance.
 */
package com.gm.scan.counts.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gm.scan.counts.app.JSMyApplication

/**
 * Version 1 with no migrations added to the builder, so a change to FileDaoBean's columns needs a
 * new version and a migration before Room will open the database.
 */
@Database(entities = [FileDaoBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun FileDao(): FileDao

    companion object {
        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(): AppDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                        JSMyApplication.CONTEXT,
                        AppDatabase::class.java, "WYSM_APP_DATABASE")
                        .addCallback(object : RoomDatabase.Callback() {
                            // Only calls the default behavior; no rows are seeded when the
                            // database is first created.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                            }
                        })
                        .build()
            }
            return instance!!
        }

    }
}
