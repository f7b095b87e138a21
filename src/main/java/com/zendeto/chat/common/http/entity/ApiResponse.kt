/*
 * isSuccess is true only when code equals HttpError.SUCCESS's code, 200.
 */
package com.zendeto.chat.common.http.entity

/** One answer of the backend: its code, message and the payload of a success. */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T?) {
    val isSuccess: Boolean
        get() = code == HttpError.SUCCESS.code
}
