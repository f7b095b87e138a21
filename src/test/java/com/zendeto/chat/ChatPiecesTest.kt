/*
 * Robolectric tests of chat UI pieces: the quick-reply dialog, the new-message banner, the emoji
 * catalog, gift overlays, SVGA caching, generated bindings, list adapters and popups. JUnit
 * creates a new instance for each test, so the fake backend and the host activity are fresh every
 * time, and the backend is stopped afterwards. Time is moved forward with TestSupport.idle and
 * conditions are polled with TestSupport.await, so the millisecond values below are what the
 * assertions rely on.
 */
package com.zendeto.chat

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CloseFriendAdapter
import app.adapter.FollowFansAdapter
import app.adapter.RecentConversationAdapter
import app.chat.ui.ReplyDialog
import app.chat.ui.UserPickAdapter
import app.chat.ui.showBottomListPopup
import app.chat.ui.showTopPopup
import app.bootstrap.AppConfig
import app.chatmedia.EmojiManager
import app.chatmedia.UserInfoStore
import app.ui.GiftOverlay
import app.ui.SvgaCache
import app.ui.SvgaCache.loadWithCallback
import chat.ui.binding.P2pMoreDialogBinding
import chat.ui.binding.P2pTopicItemBinding
import chat.ui.binding.VideoChatBinding
import chat.ui.binding.VideoMorePopBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sun.net.httpserver.HttpServer
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendeto.chat.common.manager.NewMessageUtil
import com.zendeto.chat.common.net.entity.CloudCustomBean
import com.zendeto.chat.common.net.entity.DownloadGift
import com.zendeto.chat.common.net.entity.FriendsFollowFansBean
import com.zendeto.chat.common.net.entity.ImCloseFriendResponse
import com.zendeto.chat.common.net.entity.ImRecentConversation
import com.zendeto.chat.common.net.entity.UserBean
import databinding.BannerBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.lxj.xpopup.XPopup
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowXml::class])
class ChatPiecesTest {
    private val backend = TestSupport.backend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built and resumed for each test; it hosts the dialogs, popups and views the tests create.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun stop() = backend.stop()

    private fun idle(ms: Long) = TestSupport.idle(ms)


    /**
     * Creates and binds one holder for the position, using that position's view type, without any
     * RecyclerView layout pass. Each call makes a new holder, so only state kept by the adapter
     * carries over between calls.
     */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.bound(parent: ViewGroup, position: Int) =
        createViewHolder(parent, getItemViewType(position)).also { bindViewHolder(it, position) }

    @Test
    fun quickReplySendsTrimmedTextTakesEmojiAndAudioAndClosesOnBack() {
        var sent: String? = null
        var audio = false
        // The first callback receives the sent text and the second receives the audio request.
        val dialog = ReplyDialog(activity, { sent = it }, { audio = true }).apply { show() }
        val root = dialog.rootView
        idle(100)
        val panel = (root as ViewGroup).getChildAt(0)
        // After 100 ms the panel spans the window's width and sits on the dialog's bottom edge.
        assertEquals(activity.window.decorView.width, panel.width)
        assertEquals(root.height, panel.bottom)
        val text = root.requireViewById<TextView>(R.id.etText)
        val send = root.requireViewById<View>(R.id.tv_send)
        // Send appears only once the field has text, and the spaces around the text are trimmed
        // before it is sent.
        assertFalse(send.isShown)
        text.text = " 你好 "
        assertTrue(send.isShown)
        send.performClick()
        assertEquals("你好", sent)
        root.requireViewById<View>(R.id.ivEmoji).performClick()
        val grid = root.requireViewById<RecyclerView>(R.id.rvEmoji)
        // The emoji grid shows eight emoji per row.
        assertEquals(8, (grid.layoutManager as GridLayoutManager).spanCount)
        (text as android.widget.EditText).setSelection(0)
        // With the cursor at 0, tapping the emoji at position 1 inserts its text there and leaves
        // the cursor after it.
        grid.adapter!!.bound(grid, 1).itemView.performClick()
        assertEquals("[大笑] 你好 ", text.text.toString())
        root.requireViewById<View>(R.id.ivDeleteEmoji).performClick()
        // Delete removes one character before the cursor, so "[大笑] 你好 " loses only its "]" and not
        // the whole emoji.
        assertEquals("[大笑 你好 ", text.text.toString())
        root.requireViewById<View>(R.id.iv_audio).performClick()
        // The audio button reports through its callback and also dismisses the dialog.
        assertTrue(audio && !dialog.isShowing)
        val again = ReplyDialog(activity, {}, {}).apply { show() }
        // A back key-up handed to onKey dismisses the dialog.
        again.onKey(again, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(again.isShowing)
    }

    @Test
    fun newMessageBannerShowsTheSenderAndClosesByTimeAndEvent() {
        val msg = V2TIMMessage().apply { userID = "3002"; nickName = "小明"; faceUrl = "a.png" }
        val bean = CloudCustomBean(null, null, "备注小明", null, 1, null)
        // The banner is its own window, found among all attached window views by its clickArea
        // view.
        fun banner() = WindowManagerGlobal.getInstance().windowViews.firstOrNull { it.findViewById<View>(R.id.clickArea) != null }
        // The observer count is taken before the banner shows, so the test can later check that
        // the banner removes what it added to the activity's lifecycle.
        val observers = (activity.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount
        NewMessageUtil.showNewMessage(activity, msg, "在吗", bean)
        val shown = BannerBinding.bind(banner()!!)
        // The remark from CloudCustomBean is shown instead of the sender's nickname, and passing
        // the bean makes the heartbeat tag visible.
        assertEquals("备注小明", shown.tvUserName.text.toString())
        assertEquals("在吗", shown.tvContent.text.toString())
        assertTrue(shown.tvHeartBeatTag.visibility == View.VISIBLE)
        // 5100 ms later the banner is gone and the lifecycle observer count is back where it
        // started.
        idle(5100)
        assertNull(banner())
        assertEquals(observers, (activity.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount)
        NewMessageUtil.showNewMessage(activity, msg, "在吗", null)
        // Without a bean, the sender's nickname is shown.
        assertEquals("小明", BannerBinding.bind(banner()!!).tvUserName.text.toString())
        idle(100)
        // Posting true on DISMISS_NEW_MSG closes a banner before its timeout runs out.
        LiveEventBus.get<Boolean>("DISMISS_NEW_MSG").post(true)
        idle(10)
        assertNull(banner())
    }

    @Test
    fun emojiCatalogComesFromTheAsset() {
        // The catalog loaded from the asset holds eight entries, so index 8 is out of range and
        // gives null.
        assertEquals(8, EmojiManager.count)
        assertEquals("[微笑]", EmojiManager.getEmojiText(0))
        assertNull(EmojiManager.getEmojiText(8))
        val m = EmojiManager.pattern!!.matcher("[[a]好[微笑]")
        assertTrue(m.find())
        // In "[[a]好[微笑]" the first match is "[a]"; the match does not begin at the leading
        // bracket.
        assertEquals("[a]", m.group())
    }

    @Test
    fun giftOverlaysAnimateAndRemoveThemselves() {
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        UserInfoStore.instance.token = null
        // Even with no token set, one overlay is added, holding a Lottie view that loads its
        // composition.
        GiftOverlay.showGiftImage(parent, "unused")
        assertEquals(1, parent.childCount)
        val lottie = parent.getChildAt(0).requireViewById<com.airbnb.lottie.LottieAnimationView>(R.id.giftIv)
        assertTrue(TestSupport.await { lottie.composition != null })
        // The test window never tells Lottie's drawable it is visible, so it is shown and started here.
        lottie.drawable.setVisible(true, false)
        lottie.playAnimation()
        // The overlay removes itself from parent when the animation ends.
        assertTrue(TestSupport.await { parent.childCount == 0 })
        UserInfoStore.instance.token = backend.login("3001")
        // A token for user 3001 is set, and an emoji PNG from the assets is copied into the cache
        // to act as the gift image.
        val png = File(app.cacheDir, "gift.png").apply { writeBytes(File("src/main/assets/emoji/emoji_0.png").readBytes()) }
        val queue = mutableListOf(png.path, png.path)
        // The queue is drained in place: one path is gone after 100 ms and both after 200 ms. Both
        // overlays then appear together and remove themselves.
        GiftOverlay.showQueue(parent, queue)
        idle(100)
        assertEquals(1, queue.size)
        idle(100)
        assertTrue(queue.isEmpty())
        assertTrue(TestSupport.await { parent.childCount == 2 })
        assertTrue(TestSupport.await { parent.childCount == 0 })
        val button = View(activity).also { parent.addView(it) }
        // Pressing scales the view to 0.95 within a second, and releasing brings its alpha back to
        // 1.
        GiftOverlay.animatePress(button, true)
        idle(1000)
        assertEquals(0.95f, button.scaleX, 0.001f)
        GiftOverlay.animatePress(button, false)
        idle(1000)
        assertEquals(1f, button.alpha, 0.001f)
    }

    @Test
    fun svgaGiftsAreCachedOnceALoadWaitsForItsDownloadAndAFailedLoadRetriesOnce() {
        // Caching is started twice, yet the gift list is fetched only once and the rose file ends
        // up in SVGA's cache.
        SvgaCache.init(app)
        backend.files["/svga/rose.svga"] = "rose".toByteArray()
        backend.gifts.add(mapOf("name" to "玫瑰", "file" to "${AppConfig.apiHost}/svga/rose.svga"))
        SvgaCache.startCaching()
        SvgaCache.startCaching()
        val rose = "${AppConfig.apiHost}/svga/rose.svga"
        assertTrue(TestSupport.await { SVGACache.isCached(SVGACache.buildCacheKey(rose)) })
        assertEquals(1, backend.calls.count { it.path == "/download/list" })

        val release = CountDownLatch(1)
        var served = 0
        // A local server on a free port counts its requests and holds each one until release is
        // counted down; the declared length 4 matches the body "slow".
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/slow.svga") { ex -> served++; release.await(); ex.sendResponseHeaders(200, 4); ex.responseBody.use { it.write("slow".toByteArray()) } }
            start()
        }
        val url = "http://127.0.0.1:${slow.address.port}/slow.svga"
        // The download runs on its own thread and stays blocked in the slow handler.
        Thread { SvgaCache.downloadToCache(DownloadGift("慢", url)) }.start()
        assertTrue(TestSupport.await { served == 1 })
        var loaded: SVGAVideoEntity? = null
        var failed = 0
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) { loaded = videoItem }
            override fun onError() { failed++ }
        }
        var second: SVGAVideoEntity? = null
        // Two loads of the same url are started while its download is in flight. Neither completes
        // within 200 ms, both complete after release, and the server still saw only one request,
        // so the loads wait on the running download instead of fetching again.
        with(SvgaCache) { SVGAParser.shareParser().loadWithCallback(url, completion) }
        with(SvgaCache) { SVGAParser.shareParser().loadWithCallback(url, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) { second = videoItem }
            override fun onError() {}
        }) }
        idle(200)
        assertNull(loaded)
        release.countDown()
        assertTrue(TestSupport.await { loaded != null && second != null })
        assertEquals(1, served)
        slow.stop(0)

        val empty = "${AppConfig.apiHost}/svga/empty.svga"
        backend.files["/svga/empty.svga"] = ByteArray(0)
        // An empty cache file already exists for this url, and the backend also serves it as zero
        // bytes.
        val cached = SVGACache.buildSvgaFile(SVGACache.buildCacheKey(empty)).apply { parentFile?.mkdirs(); createNewFile() }
        with(SvgaCache) { SVGAParser.shareParser().loadWithCallback(empty, completion) }
        // The load reports exactly one error, the backend receives two requests for the file, and
        // the broken cache file is deleted.
        assertTrue(TestSupport.await { failed == 1 })
        assertEquals(2, backend.calls.count { it.path == "/svga/empty.svga" })
        assertFalse(cached.exists())
    }

    @Test
    fun theCallAndTopicBindingsFindEveryView() {
        val inflater = LayoutInflater.from(activity)
        // Each binding is inflated without a parent and then read for a view it exposes.
        assertEquals("举报", P2pMoreDialogBinding.inflate(inflater).tvReport.text.toString())
        assertEquals("切换摄像头", VideoMorePopBinding.inflate(inflater).tvSwitchCamera.text.toString())
        val call = VideoChatBinding.inflate(inflater)
        // The call layout's root view is itself the small video container.
        assertTrue(call.root === call.smallVideoLayout)
        assertEquals("接听", call.ctvMaleCalledAnswer.text.toString())
        assertTrue(P2pTopicItemBinding.inflate(inflater).tvContent is TextView)
    }

    @Test
    fun userRowsBindAndReportTheTappedBeanAndListsReportTheTappedPosition() {
        val parent = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
        var tapped: Any? = null
        val friend = ImCloseFriendResponse("3002", "a.png", "小明", 88, 0)
        // The second friend has a null degree, which hides the intimacy text; the first friend
        // shows 88.
        val friends = CloseFriendAdapter(activity, listOf(friend, friend.copy(degree = null))) { tapped = it }
        val row = friends.bound(parent, 0)
        assertEquals("小明", row.binding.tvName.text.toString())
        assertEquals("88", row.binding.tvIntimacy.text.toString())
        assertFalse(friends.bound(parent, 1).binding.tvIntimacy.visibility == View.VISIBLE)
        // Each adapter reports the bound bean itself when a row is tapped.
        row.itemView.performClick()
        assertEquals(friend, tapped)
        val fan = FriendsFollowFansBean("3003", "b.png", "小红")
        FollowFansAdapter(activity, listOf(fan)) { tapped = it }.bound(parent, 0).itemView.performClick()
        assertEquals(fan, tapped)
        val conversation = ImRecentConversation("3004", null, "小刚", 1, false)
        val recent = RecentConversationAdapter(activity, listOf(conversation)) { tapped = it }.bound(parent, 0)
        assertEquals("小刚", recent.binding.tvName.text.toString())
        recent.itemView.performClick()
        assertEquals(conversation, tapped)

        var position = -1
        // The tap goes to the parent of the text, which is the row that takes the click. "拉黑" is
        // the second item, so the position is 1, and the top popup reports its first item as 0.
        XPopup.Builder(activity).showBottomListPopup(activity, listOf("举报", "拉黑")) { position = it }.show()
        idle(100)
        (TestSupport.find(activity.window.decorView, "拉黑")!!.parent as View).performClick()
        assertEquals(1, position)
        XPopup.Builder(activity).showTopPopup(activity, listOf("全部", "未读")) { position = it }.show()
        idle(100)
        (TestSupport.find(activity.window.decorView, "全部")!!.parent as View).performClick()
        assertEquals(0, position)

        val users = listOf(UserBean("1", null, "甲"), UserBean("2", null, "乙"), UserBean("3", null, "丙"))
        val pick = UserPickAdapter(users)
        // Picked uids come back in list order, not tap order: tapping positions 2 and then 0 gives
        // "1" and "3".
        pick.bound(parent, 2).itemView.performClick()
        pick.bound(parent, 0).itemView.performClick()
        assertEquals(listOf("1", "3"), pick.pickedUids())
        // The pick is kept by the adapter, so a new holder for position 2 is bound already
        // checked.
        assertTrue(pick.bound(parent, 2).binding.checkBox.isChecked)
    }
}
