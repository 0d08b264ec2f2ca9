/*
 * Checks the document store's DAO over one sequence of steps: insert, lookup by id, listing order,
 * title search, update, delete, and that an update survives closing and reopening the database
 * through restartStore. Koin is stopped after the test so the next application can start it again.
 */
package com.gm.scan.counts.dao

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileStoreTest {
    @Before
    fun setUp() = restartStore()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The creation and update times get the same value, which may be null.
     */
    private fun bean(title: String, time: Long?) = FileDaoBean().apply {
        this.title = title
        creatTime = time
        updateTime = time
    }

    @Test
    fun rowsAreFoundOrderedChangedAndRemovedAcrossARestart() = runBlocking {
        val dao = AppDatabase.getInstance().FileDao()
        val first = dao.insertFile(bean("合同", 1)).toInt()
        dao.insertFile(bean("发票", 3))
        dao.insertFile(bean("合同附件", null))
        assertEquals("合同", dao.queryFile(first).title)
        // Listing order: the row with time 3, then the row with time 1, then the row with no time
        // last.
        assertEquals(listOf("发票", "合同", "合同附件"), dao.queryFileAll().map { it.title })
        // Title search matches part of a title, so the query finds both titles that contain it,
        // and an empty query finds all three rows.
        assertEquals(setOf("合同", "合同附件"), dao.queryFileTile("合同").map { it.title }.toSet())
        assertEquals(3, dao.queryFileTile("").size)

        dao.updateFile(dao.queryFile(first).apply {
            title = "文件夹"
            isFolder = true
            level = 1
            fileDaoBeans = "[{\"title\":\"页\"}]"
            images = "[\"/a.jpg\"]"
            cardType = "身份证"
            type = 2
            updateTime = 9
        })
        // Reopens the database so the checks below read what was written, not what the old
        // instance held.
        restartStore()
        val dao2 = AppDatabase.getInstance().FileDao()
        val row = dao2.queryFile(first)
        // Every changed column reads back as set, and creatTime keeps its inserted value 1 while
        // updateTime is 9.
        assertEquals(listOf("文件夹", true, 1, "[{\"title\":\"页\"}]", "[\"/a.jpg\"]", "身份证", 2, 1L, 9L),
            listOf(row.title, row.isFolder, row.level, row.fileDaoBeans, row.images, row.cardType, row.type, row.creatTime, row.updateTime))
        // With updateTime 9 the changed row now lists first, though its creatTime of 1 is the
        // smallest.
        assertEquals("文件夹", dao2.queryFileAll()[0].title)

        dao2.deleteFile(row)
        assertEquals(listOf("发票", "合同附件"), dao2.queryFileAll().map { it.title })
        // Looking up a deleted id throws instead of returning a row.
        assertTrue(runCatching { dao2.queryFile(first) }.isFailure)
    }
}
