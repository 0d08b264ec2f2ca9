/*
 * Declares the Retrofit suspend endpoints the app calls, each one a coroutine request whose reply
 * is converted into the given bean. Relative paths resolve against the base URL of whichever
 * Retrofit instance creates this service, while the annotations that give a full absolute URL
 * ignore that base and always reach Baidu's image and OCR service. The methods returning
 * JSApiResult (update, feedback, agreement config and translation) are meant to be unwrapped with
 * apiData, and the others return the raw response body. Form-encoded calls send their map as
 * fields, recognition calls add access_token as a query parameter, and translation uploads the
 * image as a multipart part.
 */
package com.gm.scan.counts.api

import com.gm.scan.counts.bean.BusinessLicenseResponse
import com.gm.scan.counts.bean.CarQualityResponse
import com.gm.scan.counts.bean.EveryDaySmileBean
import com.gm.scan.counts.bean.GamesBean
import com.gm.scan.counts.bean.JSComicBean
import com.gm.scan.counts.bean.JSStretchRestoreResponse
import com.gm.scan.counts.bean.JSSupAgreementConfig
import com.gm.scan.counts.bean.JSSupFeedbackBean
import com.gm.scan.counts.bean.JSSupUpdateBean
import com.gm.scan.counts.bean.JSSupUpdateRequest
import com.gm.scan.counts.bean.LandMarkReponse
import com.gm.scan.counts.bean.RedWineResponse
import com.gm.scan.counts.bean.TodayHistoryBean
import com.gm.scan.counts.bean.TranslationResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 网络接口服务地址
 */
interface JSApiService {

    //===========================体裁相关接口=====================================

    //支持版本升级
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body body: JSSupUpdateRequest?): JSApiResult<JSSupUpdateBean>

    //支持意见反馈
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body body: JSSupFeedbackBean?): JSApiResult<String>

    //获取支持协议配置文件
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): JSApiResult<List<JSSupAgreementConfig>>


    //===========================借口调用=====================================

    @GET("todayhistory/query")
    suspend fun getTodayHistoryList(@QueryMap parmMap: Map<String, Any>): TodayHistoryBean

    //===========================借口调用=====================================
    @POST("oauth/2.0/token")
    suspend fun getAcessToken(@QueryMap parmMap: Map<String, Any>): Any

    //图像增强接口
    @POST("rest/2.0/image-process/v1/dehaze")
    @FormUrlEncoded
    suspend fun getDehaze(@FieldMap parmMap: Map<String, Any>): JSComicBean

    //自拍动漫化接口
    @POST("rest/2.0/image-process/v1/selfie_anime")
    @FormUrlEncoded
    suspend fun getSelfieAnime(@FieldMap parmMap: Map<String, Any>): JSComicBean

    //图像风格转换基础版
    @POST("rest/2.0/image-process/v1/style_trans")
    @FormUrlEncoded
    suspend fun getStyleTranse(@FieldMap parmMap: Map<String, Any>): JSComicBean

    //=====================笑话======================
    @GET("xiaohua/pic")
    suspend fun getEveryDaySmileList(@QueryMap parmMap: Map<String, Any>): EveryDaySmileBean

    /**
     * Like the other query-map GETs, each map entry becomes one query parameter, with its value
     * turned into a string. The relative path only works if the service was built on a base that
     * serves it.
     */
    @GET("jzw/search")
    suspend fun getGamesList(@QueryMap parmMap: Map<String, Any>): GamesBean


    /**百度图片相关**/
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/vehicle_certificate")
    @FormUrlEncoded
    suspend fun carIdenty(
        @Query("access_token") accessToken: String?,
        @FieldMap map: HashMap<String, String>?
    ): CarQualityResponse?

    //红酒识别
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/redwine")
    @FormUrlEncoded
    suspend fun redWine(
        @Query("access_token") accessToken: String?,
        @FieldMap map: HashMap<String, String>?
    ): RedWineResponse?

    //地标识别
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/landmark")
    @FormUrlEncoded
    suspend fun landmark(
        @Query("access_token") accessToken: String?,
        @FieldMap map: HashMap<String, String>?
    ): LandMarkReponse?

    //翻译
    @Multipart
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    suspend fun getTranslation(
        @Query("access_token") accessToken: String?,
        @PartMap parmMap: HashMap<String, RequestBody>?,
        @Part file: MultipartBody.Part?
    ): JSApiResult<TranslationResponse?>

    //拉伸图像恢复
    @POST("https://aip.baidubce.com/rest/2.0/image-process/v1/stretch_restore")
    @FormUrlEncoded
    suspend fun stretchRestore(
        @Query("access_token") accessToken: String?,
        @FieldMap map: HashMap<String, String>?
    ): JSStretchRestoreResponse?

    //营业执照识别
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/business_license")
    @FormUrlEncoded
    suspend fun businessLicense(
        @Query("access_token") accessToken: String?,
        @FieldMap map: HashMap<String, String>?
    ): BusinessLicenseResponse?
}
