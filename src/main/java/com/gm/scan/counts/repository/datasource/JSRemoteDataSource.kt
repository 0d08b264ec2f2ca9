/*
 * Wraps remote calls for recognition, translation, update checks and feedback, and turns each
 * response into a JSResultDataSup. Each method builds its own service from JSRetrofitClient(1) on
 * every call. The recognition calls wrap the raw response in Success without checking any code.
 * updateStatu and requestFeedback map code 200 to Success and any other code to Error.
 * getTranslation accepts code 0 only when its data is not empty. getUpdateStatu and feedback run
 * their inner methods inside safeApiCall.
 */
package com.gm.scan.counts.repository.datasource

import com.gm.scan.counts.api.JSRetrofitClient
import com.gm.scan.counts.bean.BusinessLicenseResponse
import com.gm.scan.counts.bean.CarQualityResponse
import com.gm.scan.counts.bean.JSStretchRestoreResponse
import com.gm.scan.counts.bean.JSSupFeedbackBean
import com.gm.scan.counts.bean.JSSupUpdateBean
import com.gm.scan.counts.bean.JSSupUpdateRequest
import com.gm.scan.counts.bean.LandMarkReponse
import com.gm.scan.counts.bean.RedWineResponse
import com.gm.scan.counts.bean.TranslationResponse
import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.util.safeApiCall
import com.gm.scan.counts.util.YDObjectUtils

import java.io.IOException
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

class JSRemoteDataSource {

    suspend fun carIdenty(
        privateToken: String,
        body: HashMap<String, String>,
    ): JSResultDataSup<CarQualityResponse> {
        // The token and body go straight to the service, and the response becomes Success whatever
        // it holds, so callers must check its fields themselves; nothing here catches an exception
        // from the call.
        val service = JSRetrofitClient(1).getService()
        val response = service.carIdenty(privateToken, body)
        return JSResultDataSup.Success(response)
    }

    suspend fun getUpdateStatu(
        request: JSSupUpdateRequest,
    ): JSResultDataSup<JSSupUpdateBean> {
        // The result is whatever safeApiCall returns after running updateStatu.
        return safeApiCall {
            updateStatu(request)
        }

    }

    suspend fun updateStatu(request: JSSupUpdateRequest): JSResultDataSup<JSSupUpdateBean> {
        val service = JSRetrofitClient(1).getService()
        val jsApiResult = service.getUpdate(
            body = request
        )

        // Only code 200 counts as success; for example, code 500 with message "busy" gives
        // Error(IOException("Failed to busy")).
        return if (jsApiResult.code == 200) {
            JSResultDataSup.Success(jsApiResult.data)
        } else {
            JSResultDataSup.Error(IOException("Failed to ${jsApiResult.message}"))
        }
    }

    suspend fun feedback(
        bean: JSSupFeedbackBean,
    ): JSResultDataSup<String> {
        // Follows the same pattern as getUpdateStatu, with requestFeedback as the inner call.
        return safeApiCall {
            requestFeedback(bean)
        }
    }

    suspend fun requestFeedback(bean: JSSupFeedbackBean): JSResultDataSup<String> {
        val service = JSRetrofitClient(1).getService()
        val jsApiResult = service.getFeedResult(
            bean
        )
        return if (jsApiResult.code == 200) {
            JSResultDataSup.Success(jsApiResult.data)
        } else {
            // The message is appended with no space, so "busy" yields "Failed to get
            // feedbackbusy".
            JSResultDataSup.Error(IOException("Failed to get feedback${jsApiResult.message}"))
        }
    }


    suspend fun redWine(
        privateToken: String,
        body: HashMap<String, String>,
    ): JSResultDataSup<RedWineResponse> {
        // Passes the response through as Success with no code check, like carIdenty.
        val service = JSRetrofitClient(1).getService()
        val response = service.redWine(privateToken, body)
        return JSResultDataSup.Success(response)
    }

    suspend fun businessLicense(
        privateToken: String,
        body: HashMap<String, String>,
    ): JSResultDataSup<BusinessLicenseResponse> {
        // Passes the response through as Success with no code check, like carIdenty.
        val service = JSRetrofitClient(1).getService()
        val response = service.businessLicense(privateToken, body)
        return JSResultDataSup.Success(response)
    }

    suspend fun landmark(
        privateToken: String,
        body: HashMap<String, String>,
    ): JSResultDataSup<LandMarkReponse> {
        // Passes the response through as Success with no code check, like carIdenty.
        val service = JSRetrofitClient(1).getService()
        val reponse = service.landmark(privateToken, body)
        return JSResultDataSup.Success(reponse)
    }

    suspend fun stretchRestore(
        privateToken: String,
        body: HashMap<String, String>,
    ): JSResultDataSup<JSStretchRestoreResponse> {
        // Passes the response through as Success with no code check, like carIdenty.
        val service = JSRetrofitClient(1).getService()
        val response = service.stretchRestore(privateToken, body)
        return JSResultDataSup.Success(response)
    }


    suspend fun getTranslation(
        privateToken: String,
        body: HashMap<String, RequestBody>,
        lang: MultipartBody.Part,
    ): JSResultDataSup<TranslationResponse> {
        val service = JSRetrofitClient(1).getService()
        val jsApiResult = service.getTranslation(privateToken, body, lang)
        // This endpoint treats code 0 as success, not 200 as in updateStatu; any other code
        // returns the server's own message as ErrorMessage.
        if (jsApiResult.code == 0) {
            // Code 0 still fails when YDObjectUtils.isEmpty reports the data as empty.
            return if (!YDObjectUtils.isEmpty(jsApiResult.data)) {
                JSResultDataSup.Success(jsApiResult.data)
            } else {
                JSResultDataSup.ErrorMessage("failed to translation")
            }
        } else {
            return JSResultDataSup.ErrorMessage(jsApiResult.message)
        }

    }
}
