package com.zendeto.chat.common.net.entity

/** A user of the follow, fans or friends lists. */
data class FriendsFollowFansBean(val uid: String?, val avatar: String?, val nickname: String?)
