/*
 * Suspend queries on the file table, to be called from coroutines; Room generates the
 * implementation. Inserts replace any row that has the same id.
 */
package com.gm.scan.counts.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FileDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFile(bean: FileDaoBean) : Long

    @Delete
    suspend fun deleteFile(bean : FileDaoBean)

    @Update
    suspend fun updateFile(bean : FileDaoBean)

    @Query("select * from file where id = :id")
    suspend fun queryFile(id : Int) : FileDaoBean


    /**
     * The title is wrapped in % wildcards, so "scan" matches "my scan 2", and an empty title
     * matches every row.
     */
    @Query("select * from file where title LIKE '%' || :title || '%'")
    suspend fun queryFileTile(title : String) : List<FileDaoBean>

    /**
     * Newest first by update_time, which is the field that updateFile callers must refresh for the
     * order to change.
     */
    @Query("select * from file order by update_time desc")
    suspend fun queryFileAll() : List<FileDaoBean>
}
