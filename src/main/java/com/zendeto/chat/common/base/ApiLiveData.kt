package com.zendeto.chat.common.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zendeto.chat.common.http.entity.ApiResponse

/** Holds the last answer of a request; observers take its success, its error or either. */
open class ApiLiveData<T> : MutableLiveData<ApiResponse<T>>() {
    class StateObserver<T> {
        internal var success: (T) -> Unit = {}
        internal var error: (Int, String?) -> Unit = { _, _ -> }
        internal var result: (ApiResponse<T>) -> Unit = {}

        fun onSuccess(block: (T) -> Unit) {
            success = block
        }

        fun onError(block: (code: Int, msg: String?) -> Unit) {
            error = block
        }

        fun onResult(block: (ApiResponse<T>) -> Unit) {
            result = block
        }
    }

    fun observeState(owner: LifecycleOwner, block: StateObserver<T>.() -> Unit) {
        val observer = StateObserver<T>().apply(block)
        observe(owner) { response ->
            val data = response.data
            if (response.isSuccess && data != null) observer.success(data) else if (!response.isSuccess) {
                observer.error(response.code, response.msg)
            }
            observer.result(response)
        }
    }
}
