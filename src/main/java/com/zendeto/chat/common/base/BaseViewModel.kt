package com.zendeto.chat.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeto.chat.common.http.entity.ApiResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Base of the app's view models; requests run in its viewModelScope. */
open class BaseViewModel : ViewModel() {
    /** Runs a request and hands its answer to [onResult] on the main thread. */
    fun <T> launch(block: suspend () -> ApiResponse<T>, onResult: (ApiResponse<T>) -> Unit): Job =
        viewModelScope.launch { onResult(block()) }
}
