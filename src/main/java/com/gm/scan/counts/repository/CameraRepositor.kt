/*
 * Gives callers one entry point for recognition requests and for saved-file records. Each network
 * call takes an access token plus parameters and returns the JSResultDataSup from
 * JSRemoteDataSource unchanged. Each record operation goes through the FileDao of the shared
 * AppDatabase. Nothing is cached, mapped or caught here, so exceptions from either source reach
 * the caller.
 */
package com.gm.scan.counts.repository

import com.gm.scan.counts.bean.BusinessLicenseResponse
import com.gm.scan.counts.bean.CarQualityResponse
import com.gm.scan.counts.bean.JSStretchRestoreResponse
import com.gm.scan.counts.bean.LandMarkReponse
import com.gm.scan.counts.bean.RedWineResponse
import com.gm.scan.counts.bean.TranslationResponse
import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.dao.AppDatabase
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.repository.datasource.JSRemoteDataSource
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CameraRepositor(
    private val remoteDataSource: JSRemoteDataSource
) {

    /**
     * Resolved on first use, so callers that only make network calls never trigger
     * AppDatabase.getInstance().
     */
    private val database by lazy { AppDatabase.getInstance() }

    suspend fun businessLicense(
        accessToken: String,
        options: HashMap<String, String>
    ): JSResultDataSup<BusinessLicenseResponse?> {
        return remoteDataSource.businessLicense(accessToken, options)
    }

    suspend fun carIdenty(
        accessToken: String,
        options: HashMap<String, String>
    ): JSResultDataSup<CarQualityResponse?> {
        return remoteDataSource.carIdenty(accessToken, options)
    }

    /**
     * Like every method in this class, this suspends and must be called from a coroutine.
     */
    suspend fun deleteFile(
        bean: FileDaoBean
    ) = database.FileDao().deleteFile(bean)

    suspend fun getFileList(): List<FileDaoBean> = database.FileDao().queryFileAll()

    /**
     * Unlike the other remote calls, the text fields travel as RequestBody values sent alongside a
     * single MultipartBody.Part file.
     */
    suspend fun getTranslation(
        accessToken: String,
        text: HashMap<String, RequestBody>,
        file: MultipartBody.Part
    ): JSResultDataSup<TranslationResponse?> {
        return remoteDataSource.getTranslation(accessToken, text, file)
    }

    /**
     * Returns the Long that FileDao.insertFile reports for the new record.
     */
    suspend fun insertFile(
        bean: FileDaoBean
    ): Long = database.FileDao().insertFile(bean)

    suspend fun landmark(
        accessToken: String,
        options: HashMap<String, String>
    ): JSResultDataSup<LandMarkReponse?> {
        return remoteDataSource.landmark(accessToken, options)
    }

    suspend fun queryFile(id: Int): FileDaoBean = database.FileDao().queryFile(id)

    /**
     * Returns the records from queryFileTile for the given title text.
     */
    suspend fun queryFileTile(
        title: String
    ): List<FileDaoBean> = database.FileDao().queryFileTile(title)

    suspend fun redWine(
        accessToken: String,
        options: HashMap<String, String>
    ): JSResultDataSup<RedWineResponse?> {
        return remoteDataSource.redWine(accessToken, options)
    }

    suspend fun stretchRestore(
        accessToken: String,
        options: HashMap<String, String>
    ): JSResultDataSup<JSStretchRestoreResponse?> {
        return remoteDataSource.stretchRestore(accessToken, options)
    }

    /**
     * The return type is inferred from the expression body, so it is whatever FileDao.updateFile
     * returns.
     */
    suspend fun updateFile(
        bean: FileDaoBean
    ) = database.FileDao().updateFile(bean)
}
