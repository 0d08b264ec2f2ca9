/*
 * Writes and reads rows of the file table through Room's statement adapters and one cursor helper.
 * Insert and update bind the same eleven columns through bindBean, delete binds only the id, and
 * every select goes through query and read to become FileDaoBean objects. The writes run inside a
 * transaction, and every suspend member switches to Dispatchers.IO first, so callers may call them
 * from the main thread.
 */
package com.gm.scan.counts.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * FileDao as Room's compiler would write it (no annotation processor here); without room-ktx the
 * suspend members run on Dispatchers.IO.
 */
class FileDao_Impl(private val __db: RoomDatabase) : FileDao {
    private val __insertionAdapterOfFileDaoBean = object : EntityInsertionAdapter<FileDaoBean>(__db) {
        // nullif(?, 0) binds an id of 0 as NULL, so the table gives a new bean its own id; a
        // non-zero id with OR REPLACE overwrites the row that has it.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `file` (`id`,`isChoose`,`type`,`title`,`isFolder`,`level`,`fileDaoBean`,`creat_time`,`update_time`,`images`,`cardType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: FileDaoBean) = bindBean(stmt, value)
    }

    private val __deletionAdapterOfFileDaoBean = object : EntityDeletionOrUpdateAdapter<FileDaoBean>(__db) {
        override fun createQuery() = "DELETE FROM `file` WHERE `id` = ?"

        // Only the id selects the row; the bean's other fields play no part in the delete.
        override fun bind(stmt: SupportSQLiteStatement, value: FileDaoBean) = stmt.bindLong(1, value.id.toLong())
    }

    private val __updateAdapterOfFileDaoBean = object : EntityDeletionOrUpdateAdapter<FileDaoBean>(__db) {
        override fun createQuery() =
            "UPDATE OR ABORT `file` SET `id` = ?,`isChoose` = ?,`type` = ?,`title` = ?,`isFolder` = ?,`level` = ?,`fileDaoBean` = ?,`creat_time` = ?,`update_time` = ?,`images` = ?,`cardType` = ? WHERE `id` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: FileDaoBean) {
            bindBean(stmt, value)
            // Index 12 is the WHERE id and gets the same id as index 1, so an update never moves a
            // row to another id.
            stmt.bindLong(12, value.id.toLong())
        }
    }

    /**
     * Indexes 1 to 11 follow the column order of both the insert and the update text; changing one
     * list without the other puts values in the wrong columns.
     */
    private fun bindBean(stmt: SupportSQLiteStatement, value: FileDaoBean) {
        stmt.bindLong(1, value.id.toLong())
        stmt.bindLong(2, if (value.isChoose) 1 else 0)
        stmt.bindLong(3, value.type.toLong())
        stmt.bindString(4, value.title)
        stmt.bindLong(5, if (value.isFolder) 1 else 0)
        stmt.bindLong(6, value.level.toLong())
        stmt.bindString(7, value.fileDaoBeans)
        // A missing time is stored as SQL NULL, not 0, so read can turn it back into null.
        value.creatTime?.let { stmt.bindLong(8, it) } ?: stmt.bindNull(8)
        value.updateTime?.let { stmt.bindLong(9, it) } ?: stmt.bindNull(9)
        stmt.bindString(10, value.images)
        stmt.bindString(11, value.cardType)
    }

    override suspend fun insertFile(bean: FileDaoBean): Long = withContext(Dispatchers.IO) {
        // insertAndReturnId gives the id of the written row, which for a replaced row is the id it
        // already had.
        __db.runInTransaction<Long> { __insertionAdapterOfFileDaoBean.insertAndReturnId(bean) }
    }

    override suspend fun deleteFile(bean: FileDaoBean) = withContext(Dispatchers.IO) {
        // A bean whose id matches no row deletes nothing.
        __db.runInTransaction(Runnable { __deletionAdapterOfFileDaoBean.handle(bean) })
    }

    override suspend fun updateFile(bean: FileDaoBean) = withContext(Dispatchers.IO) {
        __db.runInTransaction(Runnable { __updateAdapterOfFileDaoBean.handle(bean) })
    }

    override suspend fun queryFile(id: Int): FileDaoBean =
        query("select * from file where id = ?") { bindLong(1, id.toLong()) }.first()

    override suspend fun queryFileTile(title: String): List<FileDaoBean> =
        query("select * from file where title LIKE '%' || ? || '%'") { bindString(1, title) }

    /**
     * Newest update first; rows whose update_time is NULL come last, as SQLite orders NULL below
     * every number.
     */
    override suspend fun queryFileAll(): List<FileDaoBean> = query("select * from file order by update_time desc") {}

    private suspend fun query(sql: String, bind: RoomSQLiteQuery.() -> Unit) = withContext(Dispatchers.IO) {
        // The argument count is the number of ? in the text, e.g. 1 for "where id = ?", so no
        // query here may hold a literal ? elsewhere.
        val statement = RoomSQLiteQuery.acquire(sql, sql.count { it == '?' }).apply(bind)
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            val result = ArrayList<FileDaoBean>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(read(cursor))
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Columns are found by name, so their order in the table does not matter;
     * getColumnIndexOrThrow throws on a missing one, and stored 0/1 integers become the two
     * booleans.
     */
    private fun read(c: Cursor) = FileDaoBean().apply {
        id = c.getInt(getColumnIndexOrThrow(c, "id"))
        isChoose = c.getInt(getColumnIndexOrThrow(c, "isChoose")) != 0
        type = c.getInt(getColumnIndexOrThrow(c, "type"))
        title = c.getString(getColumnIndexOrThrow(c, "title"))
        isFolder = c.getInt(getColumnIndexOrThrow(c, "isFolder")) != 0
        level = c.getInt(getColumnIndexOrThrow(c, "level"))
        fileDaoBeans = c.getString(getColumnIndexOrThrow(c, "fileDaoBean"))
        // isNull is checked first because getLong would turn NULL into 0.
        creatTime = getColumnIndexOrThrow(c, "creat_time").let { if (c.isNull(it)) null else c.getLong(it) }
        updateTime = getColumnIndexOrThrow(c, "update_time").let { if (c.isNull(it)) null else c.getLong(it) }
        images = c.getString(getColumnIndexOrThrow(c, "images"))
        cardType = c.getString(getColumnIndexOrThrow(c, "cardType"))
    }
}
