/*
 * Exposes file records from a repository to the UI through LiveData fields. Each method runs its
 * repository call in a coroutine on viewModelScope, then posts either the result or the caller's
 * key event. Several methods replace their LiveData field before launching, so a caller has to
 * observe the new instance after making the call.
 */
package com.gm.scan.counts.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gm.scan.counts.bean.JSSupUpdateBean
import com.gm.scan.counts.dao.FileDaoBean
import com.gm.scan.counts.repository.JSMainRepository
import com.gm.scan.counts.vm.base.JSBaseViewModel
import kotlinx.coroutines.launch

class JSMainViewModelSup(val mainRepository: JSMainRepository) : JSBaseViewModel() {
    val data = MutableLiveData<JSSupUpdateBean>()

    var fileList: MutableLiveData<List<FileDaoBean>> = MutableLiveData()
    var fileBean: MutableLiveData<FileDaoBean> = MutableLiveData()
    var id: MutableLiveData<Long> = MutableLiveData()
    var status: MutableLiveData<String> = MutableLiveData()

    fun queryFile(photoId: Int) = launchUI {
        // A fresh instance for each query means observers of the previous fileBean never see this
        // result.
        fileBean = MutableLiveData()
        viewModelScope.launch {
            fileBean.value = mainRepository.queryFile(photoId)
        }
    }

    fun queryFileList(isPay: String? = null) = launchUI {
        viewModelScope.launch {
            fileList.value = mainRepository.getFileList()
        }
    }

    fun insertFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        id = MutableLiveData()
        viewModelScope.launch {
            // These three key events publish the value returned by insertFile to id. Any other key
            // event is published to status once the insert returns.
            if (keyEvent == "save_id_insert" || keyEvent == "complate_insert_flod" || keyEvent == "save_tensile_insert") {
                id.value = mainRepository.insertFile(photoDaoBean)
            } else {
                mainRepository.insertFile(photoDaoBean)
                status.value = keyEvent
            }
        }
    }

    fun updateFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        viewModelScope.launch {
            mainRepository.updateFile(photoDaoBean)
            // status is set only after updateFile returns, so the key event signals that the
            // update has completed.
            status.value = keyEvent
        }
    }

    fun deleteFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        viewModelScope.launch {
            mainRepository.deleteFile(photoDaoBean)
            status.value = keyEvent
        }
    }
}
