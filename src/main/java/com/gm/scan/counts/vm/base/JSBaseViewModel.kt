package com.gm.scan.counts.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gm.scan.counts.bean.base.JSResultDataSup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class JSBaseViewModel : ViewModel() {
    /**
     * The coroutine is cancelled when the view model is cleared.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }

    /** Hands on the data of a success; errors and empty data are dropped. */
    inline fun <T> JSResultDataSup<T>.check(block: (T & Any) -> Unit) {
        // A success with null data is dropped too, so block never gets null.
        if (this is JSResultDataSup.Success && data != null) block(data)
    }
}
