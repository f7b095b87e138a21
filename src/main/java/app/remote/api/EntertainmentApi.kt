/*
 * Reads entertainment data through Retrofit suspend calls: a table, a user list paged by type, and
 * one user's info looked up by id.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.EntertainInfo
import com.zendeto.chat.common.net.entity.EntertainTable
import com.zendeto.chat.common.net.entity.HomeEntertainmentUser
import com.zendeto.chat.common.net.entity.PageBean

import retrofit2.http.GET
import retrofit2.http.Query

interface EntertainmentApi {
    @GET("/entertainment/table")
    suspend fun getEntertainTable(): EntertainTable

    /**
     * lastId has no default here, so callers must pass it explicitly. Passing null leaves it out
     * of the query.
     */
    @GET("/entertainment/list")
    suspend fun getEntertainList(
        @Query("type") type: Int,
        @Query("lastId") lastId: Int?
    ): PageBean<HomeEntertainmentUser>

    @GET("/entertainment/info")
    suspend fun getEntertainInfo(@Query("targetUserId") targetUserId: String): EntertainInfo
}
