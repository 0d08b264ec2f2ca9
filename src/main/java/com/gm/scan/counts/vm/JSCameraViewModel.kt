/*
 * Holds the camera screen's LiveData and fills it from CameraRepositor or from fixed lists built
 * in place. File queries and edits, translation, and the recognition calls run inside launchUI,
 * and each posts its result to a field for the observing UI. Update and delete swap in a new
 * status before they post, so a caller must read status after the call returns.
 */
package com.gm.scan.counts.vm

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.gm.scan.counts.bean.BusinessLicenseResponse
import com.gm.scan.counts.bean.CarQualityResponse
import com.gm.scan.counts.bean.JSCardTypeBean
import com.gm.scan.counts.bean.JSStretchRestoreResponse
import com.gm.scan.counts.bean.LandMarkReponse
import com.gm.scan.counts.bean.RedWineResponse
import com.gm.scan.counts.bean.TranslationResponse
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.repository.CameraRepositor
import com.gm.scan.counts.vm.base.JSBaseViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The repository comes in through the constructor and is internal, so the helper launcher and work
 * classes built from this instance can reach it.
 */
class JSCameraViewModel(internal val cameraRepository: CameraRepositor) : JSBaseViewModel() {
    var functions = MutableLiveData<List<String>>()
    var fileList = MutableLiveData<List<FileDaoBean>>()
    var cardTypes = MutableLiveData<List<JSCardTypeBean>>()
    var status = MutableLiveData<String>()
    var id = MutableLiveData<Long>()
    var fileBean = MutableLiveData<FileDaoBean>()
    /**
     * 翻译数据
     */
    val translation = MutableLiveData<TranslationResponse>()
    /**
     * 翻译错误
     */
    var tanslationsError = MutableLiveData<Boolean>()

    // The path argument is accepted but not passed on to the repository.
    fun queryFileList(path: String? = null) = launchUI {
        cameraRepository.getFileList().check {
            fileList.value = it
        }
    }

    fun queryFile(id: Int) = launchUI {
        cameraRepository.queryFile(id).check {
            fileBean.value = it
        }
    }

    /**
     * Once the repository's result passes check, update and delete post the caller's keyEvent
     * rather than any data.
     */
    fun updateFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        cameraRepository.updateFile(photoDaoBean).check {
            // The caller's keyEvent tells update, insert and delete apart. Each call gets a fresh
            // status, so observers added for earlier calls do not fire again.
            status.value = keyEvent
        }
    }

    /**
     * Unlike update and delete, this call has no launchUI here and no status swap. It hands this
     * view model, keyEvent and the bean to InsertFileLauncher and returns what run gives.
     */
    fun insertFile(photoDaoBean: FileDaoBean, keyEvent: String) = InsertFileLauncher(this, keyEvent, photoDaoBean).run()

    fun deleteFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        cameraRepository.deleteFile(photoDaoBean).check {
            status.value = keyEvent
        }
    }

    /**
     * The checks run in order and isagin comes first. With isagin 0, both labels are posted
     * whatever contentType is. With isagin 1 and contentType 0, only the first label is posted;
     * with contentType 1, only the second. With any other contentType, an empty list is posted.
     */
    fun getFuncationData(isagin: Int, contentType: Int) = launchUI {
        val list = mutableListOf<String>()
        when {
            isagin == 0 -> {
                list.add("文档扫描")
                list.add("拍图识字")
            }
            contentType == 0 -> {
                list.add("文档扫描")
            }
            contentType == 1 -> {
                list.add("拍图识字")
            }
        }
        functions.value = list
    }


    // The recognition services' answers carry no success flag: each answer that arrives is
    // posted, and the observers read its fields.
    fun stretchRestore(access_token: String, body: HashMap<String, String>) = launchUI {
        StretchRestoreWork(this@JSCameraViewModel, access_token, body).run()
    }

    fun redWine(access_token: String, body: HashMap<String, String>) = launchUI {
        RedWineWork(this@JSCameraViewModel, access_token, body).run()
    }

    fun carIdenty(access_token: String, body: HashMap<String, String>) = launchUI { carIdentyTask(access_token, body) }

    fun landmark(access_token: String, body: HashMap<String, String>) = LandmarkLauncher(this, access_token, body).run()

    fun businessLicense(access_token: String, body: HashMap<String, String>) = launchUI { businessLicenseTask(access_token, body) }

    @SuppressLint("SuspiciousIndentation")
    fun getCardType() = launchUI {
            val data = mutableListOf<JSCardTypeBean>()
            data.add(JSCardTypeBean("银行卡", true))
            data.add(JSCardTypeBean("身份证", false))
            data.add(JSCardTypeBean("户口本", false))
            data.add(JSCardTypeBean("户口本(双拼)", false))
            data.add(JSCardTypeBean("护照", false))
            data.add(JSCardTypeBean("驾驶证", false))
            data.add(JSCardTypeBean("行驶证", false))
            data.add(JSCardTypeBean("卡证", false))
            data.add(JSCardTypeBean("卡证(双拼)", false))
            cardTypes.value = data
    }

    /**
     * Only a success of true is posted. Failures do not touch
     * tanslationsError here.
     */
    fun getTranslation(access_token: String, mRequstBody: HashMap<String, RequestBody>, request_img_part: MultipartBody.Part) = launchUI {
        cameraRepository.getTranslation(access_token, mRequstBody, request_img_part).check {
            if (it.success == true) {
                translation.value = it
            }
        }
    }

    /**
     * These initializers run at construction, before any method can be called, so the recognition
     * helpers always find a live object to post to.
     */
    val DSStretchRestoreData = MutableLiveData<JSStretchRestoreResponse>()
    val redWineData = MutableLiveData<RedWineResponse>()
    val carIdentyData = MutableLiveData<CarQualityResponse>()
    val landmarkData = MutableLiveData<LandMarkReponse>()
    val businessLicenseData = MutableLiveData<BusinessLicenseResponse>()

}
