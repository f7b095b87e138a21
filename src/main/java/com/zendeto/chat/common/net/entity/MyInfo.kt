/*
 * Holds a user's own summary in one immutable value: counts stored as strings, status flags as
 * Int, and nested banner, sign-in, VIP and unread objects.
 */
package com.zendeto.chat.common.net.entity

/**
 * Only closeFriendNum has a default ("100"), which is used when a call omits it. womanLevel is the
 * only field that may be null.
 */
data class MyInfo(
    val avatarStatus: Int,//头像状态
    val banner: List<BannerBean>,//轮播图
    val closeFriendNum: String = "100",//亲密好友数量
    val fansNum: String,//粉丝
    val figureStatus: Int,//身材状态
    val followNum: String,//关注
    val friendNum: String,//好友
    val haveNewVersion: Int,
    val isShowUserInfoReward: Int,
    val realStatus: Int,//真人状态
    val taskText: String,//任务
    val taskTypeName: String,
    val todaySignInRecord: TodaySignInRecord,//签到
    val hasRechargeFirst: Boolean,
    val vip: Vip,
    val unread: Unread,//消息
    val lastVisitorAvatar: String,//最后一个访客的头像
    val inviteText: String,//邀请文案
    val needFillInviteCode: Int,
    val womanLevel: String?,//女性等级
    val inviteShow: Int,
    val hasNewReport: Int
)
