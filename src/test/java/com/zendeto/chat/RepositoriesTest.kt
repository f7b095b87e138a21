package com.zendeto.chat

import app.chat.repository.VideoChatRepository
import app.chat.ui.FastHeartRepo
import app.chatmedia.UserInfoStore
import app.chatmedia.UserRepository
import app.feed.LifeRepo
import chat.home.msg.CloseFriendRepository
import com.google.gson.JsonObject
import com.zendeto.chat.common.net.entity.AudioVideoCallBean
import com.zendeto.chat.common.net.entity.CallPageSource
import com.zendeto.chat.common.net.entity.EditCommonWordsRequest
import com.zendeto.chat.common.net.entity.Remark
import com.zendeto.chat.common.net.entity.ReportPayingBean
import im.repository.ImRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh backend, and
     * TestSupport.backend() points the app's API host at it before any repository call.
     */
    private val backend = TestSupport.backend()

    @Before
    fun signIn() {
        UserInfoStore.instance.uid = "1001"
        // login returns the session token; the profile map seeds the nickname and phone that
        // userJobs reads back through getUserInfo and getBaseUserInfo.
        UserInfoStore.instance.token = backend.login("1001", mapOf("nickname" to "小明", "phone" to "13800000000"))
    }

    @After
    fun stop() = backend.stop()

    /** Signs the other party in on the server and runs [block] as that user. */
    private fun <T> asUser(uid: String, block: suspend () -> T): T {
        // Only the token changes and uid stays 1001, so the backend tells the acting user apart by
        // the token alone.
        val mine = UserInfoStore.instance.token
        UserInfoStore.instance.token = backend.login(uid)
        // The finally restores the signed-in token even when block throws, so a failing assertion
        // inside asUser cannot leave later calls acting as the other user.
        return try { runBlocking { block() } } finally { UserInfoStore.instance.token = mine }
    }

    @Test
    fun userJobs() = runBlocking {
        val repo = UserRepository()
        assertEquals("小明", repo.getUserInfo().data!!.nickname)
        assertEquals("13800000000", repo.getBaseUserInfo().data!!.phone)
        assertEquals(0, repo.getSignInfo().data!!.todaySignIn)
        // signIn reports the streak in days and flips todaySignIn from 0 to 1; a second sign-in on
        // the same day gets code 1001 instead of a success.
        assertEquals(1, repo.signIn().data!!.days)
        assertEquals(1, repo.getSignInfo().data!!.todaySignIn)
        assertEquals(1001, repo.signIn().code)
        assertEquals(1, repo.getMyInfo().data!!.needFillInviteCode)
        assertTrue(repo.saveInviteCode("ABC123").isSuccess)
        assertEquals(0, repo.getMyInfo().data!!.needFillInviteCode)
        assertTrue(repo.reportPaying(ReportPayingBean(setOf("2002"), 1)).isSuccess)
        assertEquals("2002", backend.state.payingReports.single().getAsJsonArray("targetUids")[0].asString)
        assertEquals(0, repo.getNewLikeMeTotal().data!!.total)
        assertTrue(repo.requestImSig().data!!.userSig!!.isNotEmpty())
        assertEquals("老同学", repo.setUserRemark(Remark("2002", "老同学")).data!!["showName"])
        // An empty remark falls back to the default show name built from the uid, as the expected
        // value for 2002 shows.
        assertEquals("用户2002", repo.setUserRemark(Remark("2002", "")).data!!["showName"])
        assertEquals(1, repo.heart("2002", source = 3).data!!.greetCount)
        assertEquals(2, FastHeartRepo().fastHeart(listOf("2003", "2004")).data!!.successNum)
        // greets keeps pairs in arrival order with the target uid second: one pair from heart,
        // then two from fastHeart.
        assertEquals(listOf("2002", "2003", "2004"), backend.state.greets.map { it.second })

        // User 2002 places a call to 1001; checkHasCall, made as 1001 afterwards, must report it
        // with the caller's id.
        asUser("2002") { VideoChatRepository().createCallingRoom("1", AudioVideoCallBean("1001")) }
        val call = repo.checkHasCall().data!!
        assertEquals(1, call.hasCall)
        assertEquals("2002", call.userId)
    }

    @Test
    fun feedJobs() = runBlocking {
        val repo = LifeRepo()
        // The fourth argument is the topic that the feedTopicId filter below matches: 1 here, and
        // 2 for the other user's post.
        assertTrue(repo.feedPost("第一条", listOf("a.png"), null, 1)!!.isSuccess)
        asUser("2002") { repo.feedPost("别人的", null, null, 2) }
        val feeds = repo.getListFeed(0)!!.data!!.list!!
        assertEquals(listOf("别人的", "第一条"), feeds.map { it.content })
        assertEquals(listOf("第一条"), repo.getListFeed(0, feedTopicId = 1)!!.data!!.list!!.map { it.content })
        val mine = repo.getMyFeedList()!!.data!!.list!!.single()
        assertEquals(1, repo.getTopicInfo(1)!!.data!!.feedNum)
        assertEquals(listOf("日常", "旅行"), repo.getFeedTopics(1)!!.data!!.map { it.name })

        val other = feeds.first { it.uid == "2002" }
        assertEquals(1, repo.feedPraise(other.id, 1)!!.data!!.praiseNum)
        assertEquals(1, repo.feedPraise(other.id, 1)!!.data!!.praiseNum)
        assertEquals(1, asUser("2002") { repo.praiseLog()!!.data!!.list!!.size })
        assertEquals(1, repo.postComment("好", other.id)!!.data!!.commentNum)
        val comment = repo.getCommentList(other.id)!!.data!!.single()
        assertEquals("好", comment.content)
        assertEquals(0, repo.deleteComment(comment.id)!!.data!!.commentNum)
        // Deleting the comment brings commentNum back to 0, and a fresh getFeedInfo agrees.
        assertEquals(0, repo.getFeedInfo(other.id)!!.data!!.commentNum)

        assertTrue(repo.updateFeedSee(mine.id, 0)!!.isSuccess)
        // Setting visibility 0 on 1001's own post hides it from other users, so 2002 sees an empty
        // list.
        assertTrue(asUser("2002") { repo.getUserFeedList("1001")!!.data!!.list!!.isEmpty() })
        assertEquals(1, repo.hotBless(other.id)!!.data!!.hotNum)
        assertEquals(1, repo.loveBless(other.id)!!.data!!.loveNum)
        assertEquals(other.id, repo.getLoveList()!!.data!!.list!!.single().feedId)
        assertEquals("2002", repo.recommendUserList(1)!!.data!!.list!!.single().userId)
        assertEquals(3, repo.getTable()!!.data!!.tabs!!.size)
        // Deleting another user's feed is refused with code 1103, while deleting one's own
        // succeeds and empties getMyFeedList.
        assertEquals(1103, repo.feedDelete(other.id)!!.code)
        assertTrue(repo.feedDelete(mine.id)!!.isSuccess)
        assertTrue(repo.getMyFeedList()!!.data!!.list!!.isEmpty())
    }

    @Test
    fun callJobs() = runBlocking {
        val repo = VideoChatRepository()
        val room = repo.createCallingRoom("2", AudioVideoCallBean("2002", source = 1, pageSource = CallPageSource.CHAT)).data!!
        val called = asUser("2002") {
            repo.createCalledRoom("2", AudioVideoCallBean("1001", roomId = room.roomId)).data!!
        }
        assertEquals(room.roomId, called.roomId)
        assertTrue(repo.videoReport(room.roomId, room.streamId).isSuccess)
        assertTrue(asUser("2002") { repo.answerOrHangup(room.roomId, room.streamId, 1) }.isSuccess)
        assertEquals("answered", backend.state.rooms.single().get("state").asString)

        val second = repo.createCallingRoom("1", AudioVideoCallBean("2002")).data!!
        assertTrue(repo.audioCallTimeOut(second.roomId).isSuccess)
        val third = repo.createCallingRoom("1", AudioVideoCallBean("2002")).data!!
        assertTrue(asUser("2002") { repo.audioRefuseAnswer(third.roomId) }.isSuccess)
        // rooms keeps creation order, so the three calls end answered, timed out and refused in
        // turn; the refusal is sent by the callee.
        assertEquals(listOf("answered", "timeout", "refused"), backend.state.rooms.map { it.get("state").asString })
        assertEquals(1201, repo.audioCallTimeOut("nope").code)
    }

    @Test
    fun closeFriendJobs() = runBlocking {
        // Seeds two friends of equal degree, neither pinned, straight into backend state for user
        // 1001.
        backend.state.closeFriends["1001"] = mutableListOf("2002", "2003").map {
            JsonObject().apply { addProperty("userId", it); addProperty("degree", 5); addProperty("isTop", 0) }
        }.toMutableList()
        val repo = CloseFriendRepository()
        assertTrue(repo.setCloseFriendTop("2003").isSuccess)
        assertEquals(listOf("2003", "2002"), repo.getCloseFriends().data!!.list!!.map { it.userId })
        assertEquals(1203, repo.setCloseFriendTop("9999").code)

        VideoChatRepository().createCallingRoom("1", AudioVideoCallBean("2002"))
        assertEquals("2002", repo.getCallRecords().data!!.list!!.single().userId)
    }

    @Test
    fun chatDataJobs() = runBlocking {
        val repo = ImRepository()
        assertFalse(repo.getChatInfo("2002").data!!.isBlack)
        assertTrue(repo.addBlackList("2002").isSuccess)
        assertTrue(repo.getChatInfo("2002").data!!.isBlack)
        assertTrue(repo.removeBlackList("2002").isSuccess)
        assertFalse(repo.getChatInfo("2002").data!!.isBlack)

        backend.state.banners[2] = mutableListOf(mapOf("id" to 1, "image" to "b.png", "url" to null))
        assertEquals("b.png", repo.getBannerList(2).data!!.list!!.single().image)
        backend.state.messageIncome["k1"] = "0.5"
        // Only k1 has a seeded income, so the answer holds one entry and nothing for k2.
        assertEquals(listOf("0.5"), repo.getMessageIncome(mutableListOf("k1", "k2")).data!!.list.map { it.income })
        assertEquals(1, repo.receiveFlower("m1").data!!.flowerNum)
        // A flower for a message can be received once; the repeat gets code 1301.
        assertEquals(1301, repo.receiveFlower("m1").code)
        assertTrue(repo.invitePeerRealName("2002").isSuccess)
        assertEquals("1001" to "2002", backend.state.realNameInvites.single())

        assertTrue(repo.editCommonWords(EditCommonWordsRequest(text = "你好")).isSuccess)
        val word = repo.getCommonWords().data!!.list!!.single()
        // A request without an id adds a common word; one carrying the word's id edits it in
        // place, so the list stays at one entry.
        assertTrue(repo.editCommonWords(EditCommonWordsRequest(id = word.id, text = "早安")).isSuccess)
        assertEquals("早安", repo.getCommonWords().data!!.list!!.single().text)
        assertTrue(repo.sendCommonWords("2002", word.id.toString()).isSuccess)
        assertEquals("2002", backend.state.sentCommonWords.single().get("to").asString)
        assertEquals(0, repo.getFigureApplyInfo().data!!.status)
    }

    @Test
    fun anErrorAnswerComesBackAsAResponse() = runBlocking {
        UserInfoStore.instance.token = "expired"
        val response = UserRepository().getUserInfo()
        assertFalse(response.isSuccess)
        // The backend answers 401 for an unknown token, and the repository returns that as a
        // failed response with its message and null data instead of throwing.
        assertEquals(401, response.code)
        assertEquals("请先登录", response.msg)
        assertNull(response.data)
    }
}
