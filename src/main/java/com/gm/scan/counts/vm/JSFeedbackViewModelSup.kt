/*
 * Sends a feedback bean through the repository and exposes the returned string as LiveData, but
 * only on success.
 */
package com.gm.scan.counts.vm

import androidx.lifecycle.MutableLiveData
import com.gm.scan.counts.bean.JSSupFeedbackBean
import com.gm.scan.counts.bean.base.JSResultDataSup
import com.gm.scan.counts.repository.JSFeedbackRepository
import com.gm.scan.counts.vm.base.JSBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JSFeedbackViewModelSup constructor(
    val feedbackRepository: JSFeedbackRepository
) : JSBaseViewModel() {

    val feedback = MutableLiveData<String>()

    fun getFeedback(beanSup: JSSupFeedbackBean) = launchUI {
        // The repository call runs on the IO dispatcher, and its result returns to the launchUI
        // coroutine.
        val sup = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(beanSup)
        }
        // Any result other than Success is ignored, and feedback keeps its previous value.
        when (sup) {
            is JSResultDataSup.Success -> {
                feedback.value = sup.data
            }
            else -> {}
        }
    }
}
