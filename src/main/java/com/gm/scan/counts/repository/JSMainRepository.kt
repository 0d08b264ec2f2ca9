/*
 * Combines a remote update check with local file-record storage: update requests go to the remote
 * data source, while file inserts, queries, updates and deletes go through the shared database's
 * file DAO.
 */
package com.gm.scan.counts.repository

import com.gm.scan.counts.bean.JSSupUpdateBean
import com.gm.scan.counts.bean.JSSupUpdateRequest
import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.dao.AppDatabase
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.repository.datasource.JSRemoteDataSource

class JSMainRepository(
    private val mainDatasource: JSRemoteDataSource
) {

    /**
     * Fetched on first use, so constructing the repository does not touch the database.
     */
    private val database by lazy { AppDatabase.getInstance() }

    //更新状态
    suspend fun getUpdate(request: JSSupUpdateRequest): JSResultDataSup<JSSupUpdateBean> = mainDatasource.getUpdateStatu(request)

    //文件数据库相关
    suspend fun insertFile(bean: FileDaoBean) = database.FileDao().insertFile(bean)
    suspend fun getFileList() = database.FileDao().queryFileAll()
    suspend fun updateFile(bean: FileDaoBean) = database.FileDao().updateFile(bean)
    suspend fun deleteFile(bean: FileDaoBean) = database.FileDao().deleteFile(bean)
    suspend fun queryFile(id:Int) = database.FileDao().queryFile(id)
    suspend fun queryFileTile(title : String) = database.FileDao().queryFileTile(title)


}
