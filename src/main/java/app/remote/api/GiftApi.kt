/*
 * Declares the gift endpoints as Retrofit suspend functions. Two reads load the panel gifts and
 * the downloadable gifts, one lookup fetches a gift box intro by id, and four POSTs take the
 * shared BaseRequest body.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BalanceBean
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.DownloadGift
import com.zendeto.chat.common.net.entity.GiftBoxIntro
import com.zendeto.chat.common.net.entity.HeartResponse
import com.zendeto.chat.common.net.entity.ListBean
import com.zendeto.chat.common.net.entity.PanelGifts

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {
    @GET("/gift/panelGifts")
    suspend fun getPanelGifts(): PanelGifts

    @GET("/download/list")
    suspend fun getDownloadGifts(): ListBean<DownloadGift>

    @GET("/gift/box/intro")
    suspend fun getGiftBoxIntro(@Query("giftId") giftId: Int): GiftBoxIntro

    @POST("/gift/greet")
    suspend fun greetWithGift(@Body request: BaseRequest): HeartResponse

    /**
     * batchSendFlower, sendFlower and sendGift share the same BaseRequest body and BalanceBean
     * result type, so only the path tells them apart.
     */
    @POST("/gift/batchSendFlower")
    suspend fun batchSendFlower(@Body request: BaseRequest): BalanceBean

    @POST("/gift/sendFlower")
    suspend fun sendFlower(@Body request: BaseRequest): BalanceBean

    @POST("/gift/sendGift")
    suspend fun sendGift(@Body request: BaseRequest): BalanceBean
}
