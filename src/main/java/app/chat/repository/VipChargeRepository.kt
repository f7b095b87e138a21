/*
 * Groups the membership calls, each passed through the inherited request helper: reading
 * membership info and exchanging diamonds or gold go to the user API, and creating a paid order
 * goes to the pay API.
 */
package app.chat.repository

import api.ApiHolder
import ui.ApiRepo
import com.zendeto.chat.common.net.entity.CreateVipOrderRequest
import com.zendeto.chat.common.net.entity.DiamondGoldVipOrderRequest

/**
 *    会员购买相关接口
 */
class VipChargeRepository : ApiRepo() {
    /**
     * 获取会员信息
     */
    suspend fun buyVip() = request {
        // Despite the method name, this only calls getVipInfo and creates no order.
        ApiHolder.userApi().getVipInfo()
    }


    /**
     * 创建会员订单
     */
    suspend fun createVipOrder(goodsId: Int, payMethod: Int) = request {
        ApiHolder.payApi().createVipOrder(
            CreateVipOrderRequest(
                goodsId, payMethod
            )
        )
    }

    /**
     *   钻石 和 金币 兑换vip接口
     * @param goodsId (Required): 会员商品的ID
     */
    suspend fun diamondAndGoldBuyVip(goodsId: Int, type: Int) = request {
        // Both goodsId and type are forwarded unchanged in the exchange body.
        ApiHolder.userApi()
            .exchangeVip(
                DiamondGoldVipOrderRequest(
                    goodsId, type
                )
            )
    }


}
