/*
 * Wraps a suspending call so that the outcome comes back as an ApiResponse. A value becomes a
 * success carrying the data, each known exception type becomes an error code with its message, and
 * a failure is then logged and toasted as the caller asks.
 */
package ui

import android.widget.Toast
import app.log.AppLogger
import app.log.LogModule
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.http.entity.ApiException
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.http.entity.HttpError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Base of the repositories: runs a request and hands back an [ApiResponse], never a throw. A failure is shown
 * as a toast when [showError] and written to the network log when [logError].
 */
open class ApiRepo {
    suspend fun <T> request(
        showError: Boolean = true,
        logError: Boolean = true,
        block: suspend () -> T?
    ): ApiResponse<T> {
        // The catch order matters. CancellationException and retrofit's HttpException are both
        // RuntimeExceptions, so they must come before the last branch. Cancellation is rethrown so
        // the coroutine still stops instead of turning into an error response.
        val response: ApiResponse<T> = try {
            ApiResponse<T>(HttpError.SUCCESS.code, null, block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            ApiResponse<T>(e.code, e.message, null)
        } catch (e: HttpException) {
            ApiResponse(e.code(), e.message(), null)
        } catch (e: IOException) {
            // I/O failures get the network-error code, which CertificationViewModel's stateDSL
            // reports as a timeout rather than an error.
            ApiResponse(HttpError.NETWORK_ERROR.code, e.message, null)
        } catch (e: RuntimeException) {
            // Any remaining runtime exception is reported with the parse-error code.
            ApiResponse(HttpError.PARSE_ERROR.code, e.message, null)
        }
        if (logError && !response.isSuccess) {
            // Logging runs on the caller's context under the subclass's simple name, for example
            // "404:Not Found".
            AppLogger.logWarn(LogModule.network, javaClass.simpleName, "${response.code}:${response.msg}")
        }
        if (showError && !response.isSuccess && !response.msg.isNullOrEmpty()) {
            // The toast is shown on the main thread, and immediate skips a redispatch when the
            // caller is already there; a null or empty message shows no toast at all.
            withContext(Dispatchers.Main.immediate) {
                Toast.makeText(BaseApplication.instance, response.msg, Toast.LENGTH_SHORT).show()
            }
        }
        return response
    }
}
