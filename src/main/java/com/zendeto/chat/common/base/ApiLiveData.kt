/*
 * Counts each value set, so that event observers can tell a fresh answer from one already held.
 * observeState routes each answer to the success, error and result callbacks.
 */
package com.zendeto.chat.common.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zendeto.chat.common.http.entity.ApiResponse

/**
 * Holds the last answer of a request; observers take its success, its error or either. An [event] answer is
 * handed to each observer once: one that comes later does not get it again.
 */
open class ApiLiveData<T>(private val event: Boolean = false) : MutableLiveData<ApiResponse<T>>() {
    /**
     * Goes up on every setValue, which postValue also ends in.
     */
    private var version = 0

    override fun setValue(value: ApiResponse<T>?) {
        version++
        super.setValue(value)
    }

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

        fun onError(block: () -> Unit) {
            error = { _, _ -> block() }
        }

        fun onResult(block: (ApiResponse<T>) -> Unit) {
            result = block
        }
    }

    fun observeState(owner: LifecycleOwner, block: StateObserver<T>.() -> Unit) {
        val observer = StateObserver<T>().apply(block)
        // An event observer starts at the current count, so it skips the value held when it
        // subscribes, while a plain observer starts at -1 and gets that value. For example, with
        // version at 2, an event observer skips answer 2 and fires on answer 3.
        var seen = if (event) version else -1
        observe(owner) { response ->
            if (event && seen == version) return@observe
            seen = version
            val data = response.data
            // A success with null data reaches neither success nor error, only result.
            if (response.isSuccess && data != null) observer.success(data) else if (!response.isSuccess) {
                observer.error(response.code, response.msg)
            }
            observer.result(response)
        }
    }
}
