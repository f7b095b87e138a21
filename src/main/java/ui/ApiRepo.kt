package ui

import android.widget.Toast
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.http.entity.ApiException
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.http.entity.HttpError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/** Base of the repositories: runs a request and hands back an [ApiResponse], never a throw. */
open class ApiRepo {
    suspend fun <T> request(showError: Boolean = true, block: suspend () -> T?): ApiResponse<T> {
        val response: ApiResponse<T> = try {
            ApiResponse<T>(HttpError.SUCCESS.code, null, block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            ApiResponse<T>(e.code, e.message, null)
        } catch (e: HttpException) {
            ApiResponse(e.code(), e.message(), null)
        } catch (e: IOException) {
            ApiResponse(HttpError.NETWORK_ERROR.code, e.message, null)
        } catch (e: RuntimeException) {
            ApiResponse(HttpError.PARSE_ERROR.code, e.message, null)
        }
        if (showError && !response.isSuccess && !response.msg.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                Toast.makeText(BaseApplication.instance, response.msg, Toast.LENGTH_SHORT).show()
            }
        }
        return response
    }
}
