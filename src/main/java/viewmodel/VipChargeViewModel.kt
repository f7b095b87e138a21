/*
 * Runs VIP purchase requests. Each public method starts one VipChargeRepository call through the
 * inherited launch helper, whose second lambda stores the result in the matching ApiLiveData for
 * observers.
 */
package viewmodel

import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.net.entity.BuyVipResponse
import com.zendeto.chat.common.net.entity.PayInfoBean
import app.chat.repository.VipChargeRepository
import com.zendeto.chat.common.base.ApiLiveData

/**
 * 会员充值
 */
class VipChargeViewModel : BaseViewModel() {

    /**
     * Built lazily, so the repository is created only when the first request is made.
     */
    val service by lazy { VipChargeRepository() }
    var page = 1

    //创建会员支付信息
    val payInfoData = ApiLiveData<PayInfoBean>()

    val buyVipData = ApiLiveData<BuyVipResponse>()

    val vipResultData = ApiLiveData<Any>()

    fun createVipOrder(productId: Int, type: Int) {
        launch({
            service.createVipOrder(productId, type)
        }, {
            payInfoData.value = it
        })
    }

    //金币和钻石购买会员
    fun diamondAndGoldBuyVip(productId: Int, payType: Int) {
        launch({
            service.diamondAndGoldBuyVip(productId, payType)
        }, {
            // Coin and diamond purchases report into vipResultData, kept apart from buyVipData,
            // which getVip fills.
            vipResultData.value = it
        })
    }

    //获取会员的信息
    fun getVip() {
        launch({
            service.buyVip()
        }, {
            buyVipData.value = it
        })
    }
}
