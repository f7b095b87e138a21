// Stand-in for the app's backend server (see Backend.kt): the endpoints of the users, the feed, calls and chat,
// each answered from the server's own state.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** What the server keeps beside its users. */
class State {
    val follows: MutableSet<Pair<String, String>> = Collections.synchronizedSet(LinkedHashSet())
    val blacklist = ConcurrentHashMap<String, MutableSet<String>>()
    val closeFriends = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val signIns = ConcurrentHashMap<String, MutableList<LocalDate>>()
    val inviteCodes = ConcurrentHashMap<String, String>()
    val remarks = ConcurrentHashMap<Pair<String, String>, String>()
    val payingReports: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val greets: MutableList<Pair<String, String>> = Collections.synchronizedList(ArrayList())
    val rooms: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val feeds: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val comments: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val praiseLogs: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val praised: MutableSet<Pair<String, Int>> = Collections.synchronizedSet(HashSet())
    val loves = ConcurrentHashMap<String, MutableList<Int>>()
    val topics = mutableListOf(topic(1, "日常"), topic(2, "旅行"))
    val tabs = mutableListOf("推荐", "附近", "关注")
    val commonWords = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val sentCommonWords: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())
    val messageIncome = ConcurrentHashMap<String, String>()
    val receivedFlowers: MutableSet<String> = Collections.synchronizedSet(HashSet())
    val realNameInvites: MutableList<Pair<String, String>> = Collections.synchronizedList(ArrayList())
    val banners = ConcurrentHashMap<Int, MutableList<Map<String, Any?>>>()
    val gifts = listOf(mapOf("id" to 1, "name" to "玫瑰", "image" to null, "price" to 10), mapOf("id" to 2, "name" to "跑车", "image" to null, "price" to 1000))
    val sentGifts: MutableList<Triple<String, String, Int>> = Collections.synchronizedList(ArrayList())
    val figureApply = ConcurrentHashMap<String, Int>()
    val smsCodes = ConcurrentHashMap<String, String>()
    val faceChecks = ConcurrentHashMap<String, String>()
    val faceTokens = ConcurrentHashMap<String, String>()
    /** What the face-verification service found for each check, as it reports it. */
    val faceResults = ConcurrentHashMap<String, Boolean>()
    val vipPrices = ConcurrentHashMap(mapOf(1 to 300, 2 to 800))
    var version: Map<String, Any?> = mapOf("version" to null, "isForce" to false, "isUpdate" to false)
    val ids = AtomicInteger(100)

    private fun topic(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id); addProperty("name", name); addProperty("feedNum", 0)
    }
}

private const val PAGE = 10

private fun JsonElement?.str(key: String): String? = (this as? JsonObject)?.get(key)?.takeIf { !it.isJsonNull }?.asString
private fun JsonElement?.int(key: String): Int? = (this as? JsonObject)?.get(key)?.takeIf { !it.isJsonNull }?.asInt

/** The page after [lastId] of a list ordered newest first by "id". */
private fun page(items: List<JsonObject>, lastId: Int?): Map<String, Any?> {
    val rest = items.filter { lastId == null || lastId == 0 || it.get("id").asInt < lastId }.take(PAGE)
    return mapOf("list" to rest, "lastId" to rest.lastOrNull()?.get("id")?.asInt)
}

internal fun Backend.userRoutes() {
    route("GET /user/info") { call -> user(userOf(call)) }
    route("GET /user/baseinfo") { call ->
        val me = user(userOf(call))
        JsonObject().apply {
            listOf("nickname", "avatar", "ttno", "phone").forEach { add(it, me.get(it)) }
            addProperty("newAvatarStatus", me.int("newAvatarStatus") ?: 0)
            addProperty("isFirstTopup", me.get("hasRecharge")?.asBoolean != true)
            addProperty("idCardState", me.int("idCardState") ?: 0)
            addProperty("idCardName", me.str("idCardName").orEmpty())
            addProperty("idCardNumber", me.str("idCardNumber").orEmpty())
        }
    }
    route("GET /user/myInfo") { call ->
        val uid = userOf(call)
        val me = user(uid)
        val fans = state.follows.count { it.second == uid }
        val follows = state.follows.count { it.first == uid }
        val friends = state.follows.count { it.first == uid && (it.second to uid) in state.follows }
        val vip = me.int("vip") == 1
        mapOf(
            "avatarStatus" to (me.int("avatarStatus") ?: 0),
            "banner" to state.banners[1].orEmpty(),
            "closeFriendNum" to state.closeFriends[uid].orEmpty().size.toString(),
            "fansNum" to fans.toString(), "followNum" to follows.toString(), "friendNum" to friends.toString(),
            "figureStatus" to (state.figureApply[uid] ?: 0), "haveNewVersion" to 0,
            "isShowUserInfoReward" to 1, "realStatus" to (me.int("realStatus") ?: 0),
            "taskText" to "完成任务领奖励", "taskTypeName" to "每日任务",
            "todaySignInRecord" to signRecord(uid), "hasRechargeFirst" to (me.get("hasRecharge")?.asBoolean == true),
            "vip" to mapOf("button" to if (vip) "续费" else "开通", "explain" to if (vip) "会员生效中" else "开通会员享特权"),
            "unread" to mapOf("fans" to fans, "visitor" to 0),
            "lastVisitorAvatar" to "", "inviteText" to "邀请好友得奖励",
            "needFillInviteCode" to if (state.inviteCodes.containsKey(uid)) 0 else 1,
            "womanLevel" to null, "inviteShow" to 1, "hasNewReport" to 0,
        )
    }
    route("GET /sign/info") { call -> signRecord(userOf(call)) }
    route("POST /sign/signIn") { call ->
        val days = state.signIns.getOrPut(userOf(call)) { Collections.synchronizedList(ArrayList()) }
        if (LocalDate.now() in days) throw Backend.Failure(1001, "今日已签到")
        days.add(LocalDate.now())
        mapOf("days" to days.size, "reward" to "${days.size * 10}金币")
    }
    route("POST /user/saveInviteCode") { call ->
        val code = call.body.str("inviteCode")
        if (code.isNullOrBlank()) throw Backend.Failure(1002, "请输入邀请码")
        state.inviteCodes[userOf(call)] = code
        null
    }
    route("POST /userStatus/reportPaying") { call ->
        state.payingReports.add(call.body!!.asJsonObject.apply { addProperty("from", userOf(call)) })
        null
    }
    route("GET /likeMe/newTotal") { call ->
        val uid = userOf(call)
        mapOf("total" to state.follows.count { it.second == uid })
    }
    route("POST /user/setUserRemark") { call ->
        val target = call.body.str("targetUid")!!
        val remark = call.body.str("remark").orEmpty()
        val key = userOf(call) to target
        if (remark.isEmpty()) state.remarks.remove(key) else state.remarks[key] = remark
        mapOf("showName" to remark.ifEmpty { user(target).str("nickname").orEmpty() })
    }
    route("POST /gift/greet") { call ->
        val target = call.body.str("userId")!!
        state.greets.add(userOf(call) to target)
        mapOf("userId" to target, "greetCount" to state.greets.count { it.second == target })
    }
    route("POST /gift/batchGreet") { call ->
        val me = userOf(call)
        val targets = call.body!!.asJsonObject.getAsJsonArray("records").map { it.asString }
        targets.forEach { state.greets.add(me to it) }
        mapOf("successNum" to targets.size)
    }
    route("POST /follow") { call ->
        val pair = userOf(call) to call.body.str("userId")!!
        if (call.body.int("type") == 0) state.follows.remove(pair) else state.follows.add(pair)
        null
    }
    route("POST /user/blacklistAdd") { call ->
        state.blacklist.getOrPut(userOf(call)) { Collections.synchronizedSet(HashSet()) }.add(call.body.str("uid")!!)
        null
    }
    route("POST /user/blacklistRemove") { call ->
        state.blacklist[userOf(call)]?.remove(call.body.str("uid"))
        null
    }
}

private fun Backend.signRecord(uid: String): Map<String, Int> {
    val days = state.signIns[uid].orEmpty()
    return mapOf("todaySignIn" to if (LocalDate.now() in days) 1 else 0, "days" to days.size)
}

internal fun Backend.feedRoutes() {
    fun feed(id: Int?) = state.feeds.firstOrNull { it.get("id").asInt == id } ?: throw Backend.Failure(1101, "动态不存在")
    fun visible(me: String) = state.feeds.filter { it.str("uid") == me || it.int("isAllowOtherSee") == 1 }.reversed()
    fun add(feed: JsonObject, key: String, by: Int) = (feed.int(key)!! + by).also { feed.addProperty(key, it) }

    route("GET /feed/list") { call ->
        val topic = call.query["feedTopicId"]?.toInt()
        page(visible(userOf(call)).filter { topic == null || it.int("feedTopicId") == topic }, call.query["lastId"]?.toInt())
    }
    route("GET /feed/myList") { call ->
        val me = userOf(call)
        page(state.feeds.filter { it.str("uid") == me }.reversed(), call.query["lastId"]?.toInt())
    }
    route("GET /feed/userList") { call ->
        val uid = call.query["uid"]
        page(visible(userOf(call)).filter { it.str("uid") == uid }, call.query["lastId"]?.toInt())
    }
    route("GET /feed/info") { call -> feed(call.query["feedId"]?.toInt()) }
    route("POST /feed/post") { call ->
        val body = call.body!!.asJsonObject
        if (body.str("content").isNullOrBlank()) throw Backend.Failure(1102, "内容不能为空")
        val feed = body.deepCopy().apply {
            addProperty("id", state.ids.incrementAndGet()); addProperty("uid", userOf(call))
            addProperty("isAllowOtherSee", 1); addProperty("praiseNum", 0); addProperty("commentNum", 0)
            addProperty("hotNum", 0); addProperty("loveNum", 0)
        }
        state.feeds.add(feed)
        state.topics.firstOrNull { it.int("id") == body.int("feedTopicId") }?.let { add(it, "feedNum", 1) }
        null
    }
    route("POST /feed/delete") { call ->
        val feed = feed(call.query["id"]?.toInt())
        if (feed.str("uid") != userOf(call)) throw Backend.Failure(1103, "只能删除自己的动态")
        state.feeds.remove(feed)
        null
    }
    route("POST /feed/updateSee") { call ->
        val feed = feed(call.body.int("feedId"))
        if (feed.str("uid") != userOf(call)) throw Backend.Failure(1103, "只能修改自己的动态")
        feed.addProperty("isAllowOtherSee", call.body.int("isAllowOtherSee"))
        null
    }
    route("POST /feed/praise") { call ->
        val me = userOf(call)
        val feed = feed(call.body.int("id"))
        val key = me to feed.int("id")!!
        val type = call.body.int("praiseType") ?: 1
        if (type == 1 && state.praised.add(key)) {
            add(feed, "praiseNum", 1)
            state.praiseLogs.add(JsonObject().apply {
                addProperty("id", state.ids.incrementAndGet()); addProperty("feedId", key.second)
                addProperty("uid", me); addProperty("praiseType", type); addProperty("owner", feed.str("uid"))
            })
        } else if (type == 0 && state.praised.remove(key)) {
            add(feed, "praiseNum", -1)
        }
        mapOf("praiseNum" to feed.int("praiseNum"))
    }
    route("GET /feed/praiseLog") { call ->
        val me = userOf(call)
        val type = call.query["type"]?.toInt()
        page(state.praiseLogs.filter { it.str("owner") == me && (type == null || it.int("praiseType") == type) }.reversed(),
            call.query["lastId"]?.toInt())
    }
    route("POST /feed/comment") { call ->
        val feed = feed(call.body.int("feedId"))
        if (call.body.str("content").isNullOrBlank()) throw Backend.Failure(1102, "内容不能为空")
        state.comments.add(call.body!!.asJsonObject.deepCopy().apply {
            addProperty("id", state.ids.incrementAndGet()); addProperty("uid", userOf(call))
        })
        mapOf("commentNum" to add(feed, "commentNum", 1))
    }
    route("POST /feed/comment/delete") { call ->
        val comment = state.comments.firstOrNull { it.int("id") == call.body.int("id") }
            ?: throw Backend.Failure(1104, "评论不存在")
        if (comment.str("uid") != userOf(call)) throw Backend.Failure(1103, "只能删除自己的评论")
        state.comments.remove(comment)
        mapOf("commentNum" to add(feed(comment.int("feedId")), "commentNum", -1))
    }
    route("GET /feed/comment/list") { call ->
        val feedId = call.query["feedId"]?.toInt()
        state.comments.filter { it.int("feedId") == feedId }
    }
    route("GET /feed/topics") { state.topics }
    route("GET /feed/topic/info") { call ->
        state.topics.firstOrNull { it.int("id") == call.query["id"]?.toInt() } ?: throw Backend.Failure(1105, "话题不存在")
    }
    route("GET /feed/table") { mapOf("tabs" to state.tabs) }
    route("GET /feed/recommendUser") { call ->
        val me = userOf(call)
        mapOf("list" to users.values.filter { it.str("uid") != me }.map {
            mapOf("age" to 24, "avatar" to it.str("avatar"), "nickname" to it.str("nickname"), "recommendIconType" to 1,
                "recommendTitle" to "推荐", "sex" to it.int("sex"), "userId" to it.str("uid"), "decoration" to null)
        })
    }
    route("POST /feed/hotBless") { call -> mapOf("hotNum" to add(feed(call.body.int("id")), "hotNum", 1)) }
    route("POST /feed/loveBless") { call ->
        val feed = feed(call.body.int("id"))
        state.loves.getOrPut(userOf(call)) { Collections.synchronizedList(ArrayList()) }.add(feed.int("id")!!)
        mapOf("loveNum" to add(feed, "loveNum", 1))
    }
    route("GET /feed/loveList") { call ->
        val loved = state.loves[userOf(call)].orEmpty()
        val list = loved.reversed().mapNotNull { id -> state.feeds.firstOrNull { it.int("id") == id } }
            .map { mapOf("feedId" to it.int("id"), "uid" to it.str("uid"), "content" to it.str("content")) }
        mapOf("list" to list, "lastId" to null, "total" to list.size)
    }
}

internal fun Backend.callRoutes() {
    fun room(id: String?) = state.rooms.firstOrNull { it.str("roomId") == id } ?: throw Backend.Failure(1201, "房间不存在")

    route("POST /zego/createRoom") { call ->
        val me = userOf(call)
        val roomId = call.body.str("roomId")
        val room = if (roomId != null) {
            room(roomId).also { if (it.str("callee") != me) throw Backend.Failure(1202, "不是被叫方") }
        } else {
            JsonObject().apply {
                addProperty("id", state.ids.incrementAndGet()); addProperty("roomId", "room-${state.ids.get()}")
                addProperty("streamId", "stream-${state.ids.get()}"); addProperty("caller", me)
                addProperty("callee", call.body.str("userId")); addProperty("type", call.body.str("type"))
                addProperty("state", "calling")
            }.also { state.rooms.add(it) }
        }
        mapOf("roomId" to room.str("roomId"), "streamId" to room.str("streamId"))
    }
    route("POST /zego/report") { call -> room(call.body.str("roomId")).addProperty("reported", true); null }
    route("POST /zego/answerOrHangup") { call ->
        room(call.body.str("roomId")).addProperty("state", if (call.body.int("type") == 1) "answered" else "hungUp"); null
    }
    route("POST /zego/callTimeout") { call -> room(call.body.str("roomId")).addProperty("state", "timeout"); null }
    route("POST /zego/refuseCall") { call -> room(call.body.str("roomId")).addProperty("state", "refused"); null }
    route("GET /zego/checkHasCall") { call ->
        val me = userOf(call)
        val room = state.rooms.lastOrNull { it.str("callee") == me && it.str("state") == "calling" }
        mapOf("hasCall" to if (room == null) 0 else 1, "roomId" to room?.str("roomId"),
            "userId" to room?.str("caller"), "type" to room?.str("type"))
    }
    route("GET /zego/calllog") { call ->
        val me = userOf(call)
        page(state.rooms.filter { it.str("caller") == me || it.str("callee") == me }.reversed().map { room ->
            JsonObject().apply {
                add("id", room.get("id")); add("roomId", room.get("roomId")); add("type", room.get("type"))
                add("state", room.get("state"))
                addProperty("userId", if (room.str("caller") == me) room.str("callee") else room.str("caller"))
            }
        }, call.query["lastId"]?.toInt())
    }
    route("GET /user/closefriends") { call ->
        val list = state.closeFriends[userOf(call)].orEmpty().sortedByDescending { it.int("isTop") }.map {
            val friend = user(it.str("userId")!!)
            it.deepCopy().apply { add("avatar", friend.get("avatar")); add("nickname", friend.get("nickname")) }
        }
        mapOf("list" to list, "lastId" to null)
    }
    route("POST /user/setCloseFriendTop") { call ->
        val friends = state.closeFriends[userOf(call)].orEmpty()
        val target = call.body.str("targetUid")
        if (friends.none { it.str("userId") == target }) throw Backend.Failure(1203, "不是亲密好友")
        friends.forEach { it.addProperty("isTop", if (it.str("userId") == target) 1 else 0) }
        null
    }
}

internal fun Backend.chatRoutes() {
    fun words(uid: String) = state.commonWords.getOrPut(uid) { Collections.synchronizedList(ArrayList()) }

    route("GET /chat/info") { call ->
        val me = userOf(call)
        val target = call.query["targetUid"]!!
        val today = LocalDate.now()
        // Sent today: a message marked as a daily expression (textFlag 1) or a common word.
        val sentExpression = com.tencent.imsdk.v2.ImService.messagesBetween(me, target).any {
            it.isSelf && LocalDate.ofInstant(Instant.ofEpochSecond(it.timestamp), ZoneId.systemDefault()) == today &&
                it.cloudCustomData?.let { data -> JsonParser.parseString(data).int("textFlag") } == 1
        } || synchronized(state.sentCommonWords) {
            state.sentCommonWords.any { it.str("from") == me && it.str("to") == target && it.str("day") == today.toString() }
        }
        mapOf("commonWords" to words(me), "manChatDailyExpression" to listOf("你好呀", "在干嘛"),
            "hasSendChatDailyExpression" to if (sentExpression) 1 else 0, "myDecoration" to null,
            "isBlack" to (target in state.blacklist[me].orEmpty()), "remark" to state.remarks[me to target])
    }
    route("GET /home/getBannerList") { call -> mapOf("list" to state.banners[call.query["location"]!!.toInt()].orEmpty()) }
    route("POST /tecent/getMessageIncome") { call ->
        val keys = call.body!!.asJsonObject.getAsJsonArray("tencentMsgKeyList").map { it.asString }
        mapOf("list" to keys.filter { state.messageIncome.containsKey(it) }.map {
            mapOf("customerMsgKey" to it, "income" to state.messageIncome[it])
        })
    }
    route("POST /gift/receiveFlower") { call ->
        val key = call.query["msgKey"]!!
        if (!state.receivedFlowers.add(key)) throw Backend.Failure(1301, "鲜花已领取")
        mapOf("flowerNum" to state.receivedFlowers.size)
    }
    route("GET /home/inviteRealVerify") { call -> state.realNameInvites.add(userOf(call) to call.query["targetUid"]!!); null }
    route("GET /commonWords") { call -> mapOf("list" to words(userOf(call))) }
    route("POST /commonWords/create") { call ->
        val list = words(userOf(call))
        val body = call.body!!.asJsonObject
        val word = body.int("id")?.let { id -> list.firstOrNull { it.int("id") == id } }
            ?: JsonObject().apply { addProperty("id", state.ids.incrementAndGet()) }.also { list.add(it) }
        listOf("text", "image", "audio").forEach { key -> body.get(key)?.let { word.add(key, it) } }
        word.addProperty("state", 1)
        null
    }
    route("POST /commonWords/send") { call ->
        val me = userOf(call)
        val id = call.body.str("id")!!.toInt()
        if (words(me).none { it.int("id") == id }) throw Backend.Failure(1302, "快捷回复不存在")
        state.sentCommonWords.add(JsonObject().apply {
            addProperty("from", me); addProperty("to", call.body.str("toUserId")); addProperty("id", id)
            addProperty("token", call.body.str("token")); addProperty("day", LocalDate.now().toString())
        })
        // The server sends the word as the user's message.
        val word = words(me).first { it.int("id") == id }
        com.tencent.imsdk.v2.ImService.sendAsPeer(me, call.body.str("toUserId"), word.str("text").orEmpty())
        null
    }
    route("GET /chat/checkBeforeCall") { call ->
        val me = userOf(call)
        val target = call.query["targetUid"]!!
        if (me in state.blacklist[target].orEmpty() || target in state.blacklist[me].orEmpty()) throw Backend.Failure(1501, "对方暂时无法接通")
        null
    }
    route("GET /gift/panelGifts") { mapOf("list" to state.gifts) }
    route("POST /gift/sendGift") { call ->
        val me = userOf(call)
        val gift = state.gifts.first { it["id"] == call.body.int("id") }
        val left = (user(me).int("diamond") ?: 0) - (gift["price"] as Int)
        if (left < 0) throw Backend.Failure(1402, "钻石不足")
        user(me).addProperty("diamond", left)
        state.sentGifts.add(Triple(me, call.body.str("targetUid")!!, gift["id"] as Int))
        mapOf("diamond" to left)
    }
    route("GET /home/getFigureApplyInfo") { call -> mapOf("status" to (state.figureApply[userOf(call)] ?: 0)) }
}

internal fun Backend.authRoutes() {
    fun session(uid: String): Map<String, Any?> {
        return mapOf("token" to login(uid), "uid" to uid, "loginType" to 0, "punished" to (user(uid).int("punished") ?: 0))
    }
    fun byField(key: String, value: String): String =
        users.values.firstOrNull { it.str(key) == value }?.str("uid")
            ?: "${state.ids.incrementAndGet()}".also { user(it).addProperty(key, value) }

    route("POST /auth/loginByFast") { call ->
        val phone = onetap.OneTapAuth.phoneOf(call.body.str("allToken")) ?: throw Backend.Failure(2001, "一键登录失败，请换个方式登录")
        session(byField("phone", phone))
    }
    route("POST /auth/thirdLogin") { call ->
        val openId = com.tencent.mm.opensdk.openapi.WeChatService.openIdOf(call.body.str("auth_code"))
            ?: throw Backend.Failure(2002, "微信授权已失效")
        session(byField("openId", openId))
    }
    route("POST /auth/loginByPhone") { call ->
        val phone = call.body.str("phone")!!
        if (state.smsCodes[phone] != call.body.str("code")) throw Backend.Failure(2003, "验证码错误")
        state.smsCodes.remove(phone)
        session(byField("phone", phone))
    }
    route("POST /auth/loginByPassword") { call ->
        val uid = users.values.firstOrNull { it.str("phone") == call.body.str("account") && it.str("password") == call.body.str("password") }
            ?.str("uid") ?: throw Backend.Failure(2004, "账号或密码错误")
        session(uid)
    }
    fun sendCode(phone: String): Map<String, Int> {
        if (phone.isEmpty()) throw Backend.Failure(2005, "手机号不能为空")
        state.smsCodes[phone] = (100000 + state.ids.incrementAndGet() % 900000).toString()
        return mapOf("countDown" to 60)
    }
    route("GET /sms/sendfornologin") { call -> sendCode(call.query["phone"].orEmpty()) }
    route("GET /sms/send") { call -> sendCode(user(userOf(call)).str("phone").orEmpty()) }
    route("GET /app/version") { state.version }
    route("POST /teenager/open") { call ->
        val password = call.body.str("password")
        if (password.isNullOrEmpty()) throw Backend.Failure(2101, "请设置密码")
        user(userOf(call)).addProperty("teenagerPassword", password)
        null
    }
    route("POST /teenager/close") { call ->
        val me = user(userOf(call))
        if (me.str("teenagerPassword") != call.body.str("password")) throw Backend.Failure(2102, "密码错误")
        me.remove("teenagerPassword")
        null
    }
    route("GET /vip") { call ->
        val me = user(userOf(call))
        mapOf("isVip" to (me.int("vip") == 1), "expireTime" to me.str("vipExpire"), "diamond" to (me.int("diamond") ?: 0), "gold" to (me.int("gold") ?: 0))
    }
    route("POST /vip/exchange") { call ->
        val me = user(userOf(call))
        val price = state.vipPrices[call.body.int("goodsId")] ?: throw Backend.Failure(2201, "商品不存在")
        val currency = if (call.body.int("type") == 1) "diamond" else "gold"
        val balance = me.int(currency) ?: 0
        if (balance < price) throw Backend.Failure(2202, "余额不足")
        me.addProperty(currency, balance - price)
        me.addProperty("vip", 1)
        null
    }
    // Billing: an order is created, but no payment is ever confirmed here.
    route("POST /pay/vipOrder") { call ->
        if (state.vipPrices[call.body.int("goodsId")] == null) throw Backend.Failure(2201, "商品不存在")
        mapOf("orderNo" to "order-${state.ids.incrementAndGet()}", "payMethod" to call.body.int("payMethod"), "paid" to false)
    }
}

/** Whether an 18-digit id-card number's check digit is right. */
internal fun idCardValid(number: String): Boolean {
    if (!Regex("\\d{17}[\\dXx]").matches(number)) return false
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (number[it] - '0') * weights[it] }
    return "10X98765432"[sum % 11] == number[17].uppercaseChar()
}

internal fun Backend.certificationRoutes() {
    route("POST /certification/idCard") { call ->
        val me = user(userOf(call))
        val number = call.body.str("idNumber").orEmpty()
        if (!idCardValid(number)) throw Backend.Failure(3001, "身份证号码有误，请核对")
        val birth = java.time.LocalDate.parse(number.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        if (birth.plusYears(18).isAfter(java.time.LocalDate.now())) throw Backend.Failure(3004, "未满18岁无法认证")
        val cardSex = if ((number[16] - '0') % 2 == 1) 1 else 2
        if (cardSex != me.int("sex")) {
            if (me.int("sexLocked") == 1) throw Backend.Failure(3003, "性别不符")
            if (call.body.int("type") != 2) throw Backend.Failure(3002, "身份证性别与资料不符")
            me.addProperty("sex", cardSex)
        }
        me.addProperty("idCardState", 1); me.addProperty("idCardName", call.body.str("name")); me.addProperty("idCardNumber", number)
        null
    }
    route("POST /certification/newIdCard") { call ->
        val me = user(userOf(call))
        if (!idCardValid(call.body.str("id_card").orEmpty())) throw Backend.Failure(3001, "身份证号码有误，请核对")
        me.addProperty("idCardState", 1); me.add("idCardPhotos", call.body)
        null
    }
    route("GET /realPeople/token") { call ->
        val bizId = "biz-${state.ids.incrementAndGet()}"
        state.faceChecks[bizId] = userOf(call)
        state.faceTokens[bizId] = "rp-$bizId-${call.query["type"]}"
        mapOf("bizId" to bizId, "token" to state.faceTokens[bizId], "auditState" to 0)
    }
    route("GET /realPeople/result") { call ->
        val bizId = call.query["bizId"].orEmpty()
        if (state.faceChecks[bizId] != userOf(call)) throw Backend.Failure(3102, "认证记录不存在")
        val found = state.faceResults[bizId] ?: com.alibaba.security.realidentity.RPVerify.resultOf(state.faceTokens[bizId])
            ?.let { it == com.alibaba.security.realidentity.RPResult.AUDIT_PASS }
        when (found) {
            true -> user(userOf(call)).addProperty("realStatus", 2)
            false -> throw Backend.Failure(3101, "未检测到真人")
            null -> throw Backend.Failure(3103, "认证未完成")
        }
        null
    }
    route("GET /user/setAvatar") { call ->
        user(userOf(call)).apply { addProperty("avatar", call.query["avatar"]); addProperty("avatarStatus", 1) }
        null
    }
    route("POST /user/edit") { call ->
        val me = user(userOf(call))
        call.body.str("nickname")?.let { me.addProperty("nickname", it) }
        call.body.str("headPhoto")?.let { me.addProperty("avatar", it); me.addProperty("avatarStatus", 1) }
        call.body.str("realPeoplePhoto")?.let { me.addProperty("realPeoplePhoto", it) }
        null
    }
}

internal fun Backend.uploadRoutes() {
    // The upload token: an STS credential of the object store, as Base64 of its JSON.
    route("GET /ali/token") { call ->
        userOf(call)
        val (accessKeyId, accessKeySecret, securityToken) = com.alibaba.sdk.android.oss.OssStore.issueSts()
        val sts = JsonObject().apply {
            addProperty("endpoint", "https://oss.stand-in.local"); addProperty("bucket", "zendeto")
            addProperty("accessKeyId", accessKeyId); addProperty("accessKeySecret", accessKeySecret)
            addProperty("securityToken", securityToken)
        }
        mapOf("token" to java.util.Base64.getEncoder().encodeToString(sts.toString().toByteArray()))
    }
}
