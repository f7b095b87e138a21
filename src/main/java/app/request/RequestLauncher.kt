/*
 * Starts a coroutine in the caller's scope that awaits a request and passes its ApiResponse to a
 * callback.
 */
package app.request

import com.zendeto.chat.common.http.entity.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a request in the given scope and hands its answer to [onResult] there. */
object RequestLauncher {
    fun <T> launch(
        scope: CoroutineScope,
        block: suspend () -> ApiResponse<T>,
        onResult: (ApiResponse<T>) -> Unit
    ) {
        // onResult runs on the scope's dispatcher; if block throws, onResult is skipped and the
        // exception goes to the scope, and cancelling the scope drops the call.
        scope.launch { onResult(block()) }
    }
}
