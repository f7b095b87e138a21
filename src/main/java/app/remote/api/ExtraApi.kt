/*
 * Retrofit service with one GET that fetches the new like-me total.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.LikeMeTotal
import retrofit2.http.GET

interface ExtraApi {
    /** How many users like me. */
    @GET("/likeMe/newTotal")
    suspend fun getNewLikeMeTotal(): LikeMeTotal
}
