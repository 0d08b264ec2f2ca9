/*
 * Reads and writes app flags in a preferences store named by CONFIG_NAME, with each getter and
 * setter pair sharing one key constant. The agreement status goes through YDSPUtils and every
 * other key goes through SPUtils, so each value is read back through the same helper that saved
 * it. The token flag lives only in memory. Defaults differ by key: missing first-run, style and
 * second-run flags read as true, while missing agreement and notice-display flags read as false.
 */
package com.gm.scan.counts.config

import com.gm.scan.counts.util.SPUtils
import com.gm.scan.counts.util.YDSPUtils

object JSAppConfig {
    // for shared preferences
    const val CONFIG_NAME = "app_config"
    const val AGREEMENT_STATUS = "agreement_status"
    const val IS_FIRST_APP = "is_first_app"
    const val FIRST_TOUTIAO_TIME = "first_toutiao_time"
    const val NOTICE_SHOW = "notice_show"
    const val NOTICE_STYLE = "notice_style"
    const val IS_TOUTIAO_FIRST = "is_toutiao_first"
    const val IS_TOUTIAO_SCOEND = "is_toutiao_scoend"
    /**
     * Not persisted, so it is false again each time the process starts, until setGotToken(true)
     * runs.
     */
    var gotTOKEN = false

    fun setGotToken(got: Boolean) {
        gotTOKEN = got;
    }

    fun hasGotToken():Boolean {
        return gotTOKEN
    }

    fun isAgree(): Boolean {
        // Uses YDSPUtils, matching saveAgreement, so a stored agreement is found here.
        val mAppConfig = YDSPUtils.getInstance(CONFIG_NAME)
        return mAppConfig.getBoolean(AGREEMENT_STATUS, false)
    }

    fun isShowNotice() : Boolean{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        return mAppConfig.getBoolean(NOTICE_SHOW, false)
    }
    fun saveNoticeShow(show : Boolean){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(NOTICE_SHOW,show)
    }

    fun isWhite() : Boolean{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        // Defaults to true, so the white style applies until saveNotice(false) is stored.
        return mAppConfig.getBoolean(NOTICE_STYLE, true)
    }
    fun saveNotice(isWhite : Boolean){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(NOTICE_STYLE,isWhite)
    }

    fun saveAgreement(state: Boolean) {
        val mAppConfig = YDSPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(AGREEMENT_STATUS,state)
    }

    fun isFirstApp() : Boolean{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        // Returns true on a fresh install, until saveFirstApp(false) has stored a value.
        return mAppConfig.getBoolean(IS_FIRST_APP, true)
    }

    fun saveFirstApp(first : Boolean){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(IS_FIRST_APP,first)
    }

    fun isToutiaoFirst() : Boolean{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        return mAppConfig.getBoolean(IS_TOUTIAO_FIRST, true)
    }
    fun setToutiaoFirst(first : Boolean){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(IS_TOUTIAO_FIRST,first)
    }

    fun getToutiaoFirstTime() : Int{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        // No default is passed, so the result for a missing key is whatever SPUtils returns in
        // that case.
        return mAppConfig.getInt(FIRST_TOUTIAO_TIME)
    }

    fun setToutiaoFirstTime(first : Int){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(FIRST_TOUTIAO_TIME,first)
    }

    fun isToutiaoScoend() : Boolean{
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        return mAppConfig.getBoolean(IS_TOUTIAO_SCOEND, true)
    }
    fun setToutiaoScoend(first : Boolean){
        val mAppConfig = SPUtils.getInstance(CONFIG_NAME)
        mAppConfig.put(IS_TOUTIAO_SCOEND,first)
    }
}
