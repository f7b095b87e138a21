/*
 * Retrofit service that posts a VIP order request and returns the answer as a PayInfoBean.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.CreateVipOrderRequest
import com.zendeto.chat.common.net.entity.PayInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApi {
    @POST("/pay/vipOrder")
    suspend fun createVipOrder(@Body request: CreateVipOrderRequest): PayInfoBean
}
