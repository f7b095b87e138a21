package app.chatmedia

import api.ApiHolder
import com.zendeto.chat.common.net.entity.DownloadGift
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.ApiRepo

/** Gifts and their animations. */
class GiftAnimator {
    /** The gifts whose animation files are to be kept on the device; empty when the request fails. */
    fun loadDownloadGifts(onLoaded: (List<DownloadGift>) -> Unit) {
        MainScope().launch {
            val response = ApiRepo().request(false) { ApiHolder.giftApi().getDownloadGifts() }
            onLoaded(response.data?.list.orEmpty())
        }
    }

    companion object {
        private val instance = GiftAnimator()

        fun getInstance(): GiftAnimator = instance
    }
}
