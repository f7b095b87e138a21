package com.zendeto.chat.common.net.entity

data class ShareBean(val shareUrl: String, val shareTitle: String, val sharedSubtitle: String, val sharePic: String?) {
    companion object {
        /** What sharing a user's page shows. */
        fun get(bean: UserDetailBean): ShareBean? = bean.nickname?.let {
            ShareBean(app.bootstrap.AppConfig.h5Host + "#/share/user?uid=" + bean.uid, it, "来认识一下$it", bean.avatar)
        }
    }
}
