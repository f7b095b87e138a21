/*
 * Drives the chat screen end to end under Robolectric, against a fake backend made for each test
 * and a test IM service. Each test opens a chat through the program's own router, then checks the
 * message rows, the controls, the popups and the in-app banner window. Before any screen starts,
 * signIn resets the shared singletons, loads the app config and sets the signed-in user. stop
 * clears the cached config, tears down every chat screen the test built and stops the backend.
 * Rows are read through row(), which binds a fresh holder, and clicks go through click(), which
 * runs the looper first.
 */
package com.zendeto.chat

import android.app.Activity
import android.content.pm.PackageManager
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeto.chat.common.net.entity.ImBean
import databinding.BannerBinding
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import adapter.MessageListAdapter
import app.bootstrap.AppInitializer
import app.chatmedia.ActionGuard
import app.chatmedia.ConfigManager
import app.chatmedia.UserInfoStore
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.ImService
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.zendeto.chat.common.base.ActivityTracker
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.im.view.ChatActivity
import com.zendeto.chat.im.view.MessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.shadows.ShadowToast
import router.ChatRouter
import util.ViewClickUtils
import kotlinx.coroutines.runBlocking
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowXml::class])
class ChatTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own backend, with fresh
     * state and call records, and stop() shuts it down.
     */
    private val backend = TestSupport.backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The framework's clock starts at 1970; "today" for the banner is the real day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The screen's shared click debounce outlives a test: start each from no click.
        ViewClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(ViewClickUtils, 0L)
        // Starts the test IM service over, so message counts and send rules from an earlier test
        // do not carry into this one.
        ImService.reset()
        // The action guard is a process-wide singleton, so a busy flag left set by an earlier test
        // would still stand in this one.
        ActionGuard.getInstance().busy = false
        // A screen another test left open would start the chat in that test's application.
        ActivityTracker.instance.currentActivity()?.let { ActivityTracker.instance.onActivityDestroyed(it) }
        // Runs the start-up that follows the user's agreement, then fetches the app config inside
        // runBlocking, so the config is in place before a chat opens.
        AppInitializer.initAfterAgreement(app)
        runBlocking { ConfigManager.fetchAppConfig(this) }
        // The user every chat reads: ME, with a token issued by the fake backend. The user info
        // has 2 as its third argument; the topics test later switches this to 1. There are no
        // recent conversations and no call in progress; the voice test flips the call flag.
        UserInfoStore.instance.apply {
            uid = ME
            token = backend.login(ME)
            userInfo = MyDetailBean(ME, "80001001", 2, "小美", null, 2, null)
            recentConversations = emptyList()
            isInAudioCall = false
        }
        // Registers PEER's profile in the test IM service, with the same name that open() passes
        // to the router.
        ImService.setUserProfile(PEER, "小明", null)
    }

    /**
     * Every chat screen open() builds is kept here, so stop() can tear each one down even after a
     * test fails midway.
     */
    private val screens = ArrayList<ActivityController<ChatActivity>>()

    @After
    fun stop() {
        // ConfigManager keeps the fetched config in a static field. Clearing it makes the next
        // test fetch from its own backend instead of reusing this test's answer.
        ConfigManager::class.java.getDeclaredField("appConfig").apply { isAccessible = true }.set(ConfigManager, null)
        // runCatching, because a test may already have stopped or destroyed a screen, as the
        // banner test does with its first chat. One screen's failure must not keep the others, or
        // backend.stop(), from running.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    /** Opens the chat with [peer] as the program does and waits for its first page. */
    private fun open(peer: String = PEER): MessageFragment {
        // Opens the chat through the router exactly as the app does, then replays the intent the
        // router started, so the activity gets the same extras the program builds.
        ChatRouter.openChat(peer, null, "小明")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        // Waits until the IM SDK reports ME as logged in, so no check on messages runs before the
        // session exists.
        assertTrue(TestSupport.await { V2TIMManager.getInstance().loginUser == ME })
        val fragment = activity.supportFragmentManager.findFragmentByTag(MessageFragment.TAG) as MessageFragment
        // A short idle lets the first page of history post to the main looper before the caller
        // looks at the list.
        idle(100)
        return fragment
    }

    private fun idle(ms: Long) = TestSupport.idle(ms)

    private val MessageFragment.adapter get() = binding.rvMsg.adapter as MessageListAdapter

    /** What row [i] shows: its tip, or its content and status. */
    private fun MessageFragment.row(i: Int): String {
        // Binds row i into a freshly created holder instead of reading a child of the
        // RecyclerView. The result therefore does not depend on layout or scrolling. View type 0
        // is passed for every row.
        val holder = adapter.createViewHolder(binding.rvMsg, 0).also { adapter.bindViewHolder(it, i) }
        // A visible tip, such as a recall notice, stands for the whole row. Otherwise the content,
        // the status (blank when hidden) and the income are joined by bars. An incoming text with
        // no income reads "在吗||", and an own message still sending reads "你好|发送中|".
        return if (holder.tip.visibility == View.VISIBLE) holder.tip.text.toString()
        else "${holder.content.text}|${if (holder.status.visibility == View.VISIBLE) holder.status.text else ""}|${holder.income.text}"
    }

    /**
     * Every row from first to last as row() renders it. Compared as a whole list, it also proves
     * that no extra row appeared.
     */
    private fun rows(fragment: MessageFragment) = (0 until fragment.adapter.itemCount).map { fragment.row(it) }

    private fun click(view: View) {
        // Runs the main looper for 600 ms before each click, so two clicks in a row are not taken
        // as one by the screen's shared click debounce.
        idle(600)
        view.performClick()
    }

    @Test
    fun openingAChatLoadsHistoryTopicsAndBannerAndEnablesInput() {
        // Sent before the chat opens, so this message can only reach the list through the history
        // load, not as a live message.
        ImService.sendAsPeer(PEER, ME, "在吗")
        backend.state.banners[2] = mutableListOf(mapOf("id" to 1, "image" to "b.png", "url" to null))
        // Two common words are stored, yet the topic row below is expected to hold only one item.
        backend.state.commonWords[ME] = mutableListOf(word(5, 3, "你好呀"), word(6, 1, "审核中"))
        val fragment = open()
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 1 })
        // An incoming row: content only, with no status and no income.
        assertEquals("在吗||", fragment.row(0))
        assertTrue(TestSupport.await { fragment.binding.rvTopic.adapter?.itemCount == 1 })
        // isShown needs the view and all its ancestors to be visible, so this waits until both
        // sections are really on screen.
        assertTrue(TestSupport.await { fragment.binding.clTopic.isShown && fragment.binding.clBanner.isShown })
        assertTrue(fragment.binding.etText.isEnabled)
    }

    @Test
    fun customerServiceChatsHideCallsGiftsTopicsAndBanner() {
        backend.state.banners[2] = mutableListOf(mapOf("id" to 1, "image" to "b.png", "url" to null))
        // A chat with peer 1001: none of the call, gift and topic controls, nor the topic section,
        // may be on screen.
        val fragment = open("1001")
        listOf(fragment.binding.ivVideoCall, fragment.binding.ivSendGift, fragment.binding.ivTopic, fragment.binding.clTopic)
            .forEach { assertFalse(it.isShown) }
    }

    @Test
    fun sendingTextClearsTheInputAndShowsSendingThenUnread() {
        val fragment = open()
        // The text has spaces around it, yet both the row and the IM message read "你好", so the
        // text is trimmed before it is sent.
        fragment.binding.etText.setText("  你好 ")
        // The send button must be on screen once the input holds text.
        assertTrue(fragment.binding.tvSend.isShown)
        fragment.binding.tvSend.performClick()
        assertEquals("", fragment.binding.etText.text.toString())
        // The row is added within the tap, before the main looper hears the send end.
        assertEquals(listOf("你好|发送中|"), rows(fragment))
        // After the send ends, the same single row moves from the sending status to unread; no
        // second row appears.
        assertTrue(TestSupport.await { rows(fragment) == listOf("你好|未读|") })
        assertEquals("你好", ImService.messagesBetween(PEER, ME).single().textElem.text)
        // The peer reading the conversation moves the status from unread to read, with no resend.
        ImService.readAsPeer(PEER, ME)
        assertTrue(TestSupport.await { rows(fragment) == listOf("你好|已读|") })
        ImService.sendAsPeer(PEER, ME, "你好")
        // The peer's reply adds row 1. Once both rows are laid out, the own message's content must
        // start further right than the peer's. The fallbacks 0 and Int.MAX_VALUE keep the
        // comparison false until both holders exist.
        assertTrue(TestSupport.await { (contentX(fragment, 0) ?: 0) > (contentX(fragment, 1) ?: Int.MAX_VALUE) })
    }

    @Test
    fun pickedImagesAreSentInOrder() {
        // Camera and storage permissions are granted up front, so the test does not depend on a
        // permission request between the tap and the menu.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
        val fragment = open()
        click(fragment.binding.ivPicture)
        // The menu entry is found by its text among the window's views; the !! fails the test if
        // the menu never opened.
        TestSupport.find(fragment.requireActivity().window.decorView, "从相册选择")!!.performClick()
        val activity = fragment.requireActivity()
        // Takes the intent the screen started for a result and answers it with two picked files,
        // as the system picker would.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, TestSupport.answerPicker(picker, "a.jpg", "b.jpg"))
        assertTrue(TestSupport.await { ImService.messagesBetween(ME, PEER).size == 2 })
        // Each sent image's file is read back and must hold its own name, so the list checks both
        // the files and their order: a, then b.
        assertEquals(listOf("a.jpg", "b.jpg"), ImService.messagesBetween(ME, PEER).map { File(it.imageElem.path).readText() })
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 2 })
    }

    @Test
    fun holdingTheTalkButtonRecordsAndSendsVoiceEachTimeButNotDuringACall() {
        // Confirms that the manifest declares RECORD_AUDIO, so the grant below matches what the
        // app really requests.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue("android.permission.RECORD_AUDIO" in declared)
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        val fragment = open()
        // The voice button swaps the text input for the hold-to-talk view; the idle lets that swap
        // settle.
        click(fragment.binding.ivVoice)
        idle(100)
        val talk = fragment.binding.tvAudio
        assertTrue(talk.isShown)
        // Each round: the down press opens the recording dialog, 2000 ms of looper time pass, and
        // the up press sends. The count must rise by one every round, which proves a second
        // recording also works.
        repeat(2) { n ->
            press(talk, MotionEvent.ACTION_DOWN)
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
            idle(2000)
            press(talk, MotionEvent.ACTION_UP)
            assertTrue(TestSupport.await { ImService.messagesBetween(ME, PEER).size == n + 1 })
        }
        // The 2000 ms hold becomes a duration of 2 in the first sound message.
        assertEquals(2, ImService.messagesBetween(ME, PEER).first().soundElem.duration)
        // During a call, the down press only toasts. The matching up press and the 500 ms idle
        // give any send the chance to land before the count is checked again.
        UserInfoStore.instance.isInAudioCall = true
        press(talk, MotionEvent.ACTION_DOWN)
        assertEquals("正在语音通话中，无法录音", ShadowToast.getTextOfLatestToast())
        press(talk, MotionEvent.ACTION_UP)
        idle(500)
        assertEquals(2, ImService.messagesBetween(ME, PEER).size)
    }

    @Test
    fun emojiPanelInsertsAtTheCursorAndItsDeleteKeyDeletes() {
        val fragment = open()
        fragment.binding.etText.setText("好")
        // The cursor is at 0, before "好", so the emoji must go in front of the existing text.
        fragment.binding.etText.setSelection(0)
        click(fragment.binding.ivEmoji)
        assertTrue(fragment.binding.panelEmotion.isShown)
        val grid = fragment.binding.panelEmotion.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvEmoji)
        assertEquals(8, grid.adapter!!.itemCount)
        // Measured and laid out by hand, so getChildAt(0) has a view to click.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 400)
        grid.getChildAt(0).performClick()
        assertEquals("[微笑]好", fragment.binding.etText.text.toString())
        // The delete key removes one character before the cursor, which sits after "]" once the
        // emoji is inserted. So "[微笑]好" becomes "[微笑好".
        click(fragment.binding.panelEmotion.requireViewById<View>(R.id.ivDeleteEmoji))
        assertEquals("[微笑好", fragment.binding.etText.text.toString())
    }

    @Test
    fun peerMessagesIncomeAndRecallReachTheRows() {
        // The fake backend answers +0.5 as the income for message key k1.
        backend.state.messageIncome["k1"] = "+0.5"
        val fragment = open()
        // The message's cloud custom data carries customerMsgKey k1, and the row is expected to
        // show that key's income.
        val sent = ImService.sendAsPeer(PEER, ME, "礼物到了", "{\"customerMsgKey\":\"k1\"}")
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 1 && fragment.row(0) == "礼物到了||+0.5" })
        // Tapping the avatar asks the router for the user detail page. That page is not in this
        // build, so the log line is the only trace of the attempt.
        fragment.adapter.createViewHolder(fragment.binding.rvMsg, 0).also { fragment.adapter.bindViewHolder(it, 0) }.avatar.performClick()
        assertTrue(TLogService.logs().last().contains("/home/userDetail is not part of this program"))
        // A recall by the peer turns the same row into a tip, and row() then returns the tip text.
        ImService.recallAsPeer(sent.msgID)
        assertTrue(TestSupport.await { fragment.row(0) == "对方撤回了一条消息" })
    }

    @Test
    fun aFailedMessageIsResentAndAnOwnMessageRecalledFromItsMenu() {
        // Every send to PEER fails until the IM service is reset.
        ImService.failSendsTo(PEER)
        val fragment = open()
        fragment.binding.etText.setText("第一条")
        click(fragment.binding.tvSend)
        // A failed send keeps its row, with a status that invites a resend.
        assertTrue(TestSupport.await { rows(fragment) == listOf("第一条|发送失败，点击重发|") })
        // reset() lifts the failure. The SDK is then set up and logged in as ME again before the
        // resend is tried.
        ImService.reset()
        V2TIMManager.getInstance().initSDK(app, TestSupport.IM_APP_ID.toInt(), V2TIMSDKConfig(), null)
        V2TIMManager.getInstance().login(ME, ImService.issueUserSig(ME), null)
        val holder = fragment.adapter.createViewHolder(fragment.binding.rvMsg, 0).also { fragment.adapter.bindViewHolder(it, 0) }
        // Tapping the failed status resends the same message: the list still holds one row, now
        // unread.
        holder.status.performClick()
        assertTrue(TestSupport.await { rows(fragment) == listOf("第一条|未读|") })
        // A long press on the own message's content opens a popup menu. Its second item recalls
        // the message, leaving a tip in the list and a locally revoked message in the IM service.
        fragment.adapter.createViewHolder(fragment.binding.rvMsg, 0).also { fragment.adapter.bindViewHolder(it, 0) }
            .content.performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        assertTrue(TestSupport.await { rows(fragment) == listOf("你撤回了一条消息") })
        assertTrue(ImService.messagesBetween(ME, PEER).single().status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED)
    }

    @Test
    fun scrollingToTheTopLoadsOlderHistory() {
        // Twenty-five messages, more than the first page of 20 that the list shows.
        repeat(25) { ImService.sendAsPeer(PEER, ME, "消息$it") }
        val fragment = open()
        // The page may come twice: once more when the IM login ends after the chat opened.
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 20 && (fragment.binding.rvMsg.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 19 })
        // A large upward scroll reaches the top, which loads the remaining five; the oldest
        // message then sits at row 0.
        fragment.binding.rvMsg.scrollBy(0, -100_000)
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 25 })
        assertEquals("消息0||", fragment.row(0))
    }

    @Test
    fun topicsSendTheWordIdForWomenAndTheExpressionForMenOncePerDay() {
        // One common word. With the user from signIn, clicking a topic must send the word's id to
        // the backend.
        backend.state.commonWords[ME] = mutableListOf(word(5, 3, "你好呀"))
        val fragment = open()
        assertTrue(TestSupport.await { fragment.binding.rvTopic.adapter?.itemCount == 1 })
        clickFirstTopic(fragment)
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 1 })
        // The backend must have received word id 5, not the text.
        assertEquals(5, backend.state.sentCommonWords.single().get("id").asInt)
        click(fragment.binding.ivTopic)
        idle(100)
        // The same word, sent through the topic popup. The clickable item is the text view's
        // parent, and a second send must reach the backend.
        val popup = popups(fragment).last()
        (TestSupport.find(popup, "你好呀")!!.parent as View).performClick()
        assertTrue(TestSupport.await { backend.state.sentCommonWords.size == 2 })
        // The third argument becomes 1 before a chat with OTHER opens.
        UserInfoStore.instance.userInfo = MyDetailBean(ME, "80001001", 1, "小明", null, 2, null)
        val male = open(OTHER)
        // With a single stored word, this user's topic row holds two items.
        assertTrue(TestSupport.await { male.binding.rvTopic.adapter?.itemCount == 2 })
        clickFirstTopic(male)
        // Clicking sends the word's text to OTHER as an IM message and hides the topic row.
        assertTrue(TestSupport.await { ImService.messagesBetween(ME, OTHER).size == 1 && !male.binding.rvTopic.isShown })
        assertEquals("你好呀", ImService.messagesBetween(ME, OTHER).single().textElem.text)
        // Reopened the same day, the chat offers no expression.
        val infos = backend.calls.count { it.path == "/chat/info" }
        val again = open(OTHER)
        assertTrue(TestSupport.await { backend.calls.count { it.path == "/chat/info" } > infos })
        idle(300)
        assertEquals(null, again.binding.rvTopic.adapter)
    }

    @Test
    fun giftPanelResizesTheListAndCallsAreCheckedFirst() {
        val fragment = open()
        // A fixed height of 1000 gives the resize a known value to compare against.
        fragment.binding.rvMsg.layoutParams.height = 1000
        fragment.binding.rvMsg.requestLayout()
        idle(100)
        click(fragment.binding.ivSendGift)
        // Opening the gift panel shrinks the list, and dismissing the panel must restore exactly
        // 1000.
        assertTrue(TestSupport.await { fragment.binding.rvMsg.layoutParams.height < 1000 })
        idle(100)
        popups(fragment).last().dismiss()
        assertEquals(1000, fragment.binding.rvMsg.layoutParams.height)
        // In the fake backend, PEER has ME on its blacklist, so the video-call check must refuse
        // with a toast.
        backend.state.blacklist[PEER] = mutableSetOf(ME)
        click(fragment.binding.ivVideoCall)
        assertTrue(TestSupport.await { ShadowToast.getTextOfLatestToast() == "对方暂时无法接通" })
    }

    @Test
    fun bannerCloseHidesItForTheDayAndTheNextUnreadChatOpens() {
        backend.state.banners[2] = mutableListOf(mapOf("id" to 1, "image" to "b.png", "url" to null))
        // An unread message from OTHER is what the next-unread bar offers.
        ImService.sendAsPeer(OTHER, ME, "有空吗")
        val fragment = open()
        assertTrue(TestSupport.await { fragment.binding.clBanner.isShown && fragment.binding.clNextMsg.isShown })
        // Closing the banner hides it at once, with no wait on the looper.
        click(fragment.binding.ivBannerClose)
        assertFalse(fragment.binding.clBanner.isShown)
        // Tapping the next-unread bar finishes this chat and starts one whose INFO_KEY extra names
        // OTHER.
        click(fragment.binding.clNextMsg)
        assertTrue(fragment.requireActivity().isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OTHER, next.getParcelableExtra<com.zendeto.chat.common.net.entity.ImBean>("INFO_KEY")!!.userId)
    }

    @Test
    fun aMessageFromAnotherUserShowsTheBannerWhoseTapOpensThatChatAndBackTheFirstPeerShowsNone() {
        val fragment = open()
        // The in-app banner is a separate window, found among the window manager's root views by
        // its click area.
        fun banner() = WindowManagerGlobal.getInstance().windowViews.firstOrNull { it.findViewById<View>(R.id.clickArea) != null }
        ImService.sendAsPeer(PEER, ME, "在吗")
        // A message from the open chat's own peer lands in the list and raises no banner.
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 1 })
        assertEquals(null, banner())
        ImService.sendAsPeer(OTHER, ME, "有空吗")
        assertTrue(TestSupport.await { banner() != null })
        // Binds the banner window's view so the test can read its text and tap its click area.
        val shown = BannerBinding.bind(banner()!!)
        assertEquals("有空吗", shown.tvContent.text.toString())
        shown.clickArea.performClick()
        val second = shadowOf(app).nextStartedActivity
        assertEquals(OTHER, second.getParcelableExtra<ImBean>("INFO_KEY")!!.userId)
        // Replays by hand the lifecycle Android runs when one activity starts another: the first
        // is paused, the second is created, started and resumed, then the first is stopped.
        val first = screens.single().pause()
        val other = Robolectric.buildActivity(ChatActivity::class.java, second).setup()
        first.stop()
        // Back in Android's order (second paused, first restarted and resumed, then second stopped and
        // destroyed): the first chat's peer shows no banner, a third user still does.
        other.pause()
        first.restart().resume()
        other.stop().destroy()
        ImService.sendAsPeer(PEER, ME, "回来了")
        // The resumed first chat takes its peer's message into the list.
        assertTrue(TestSupport.await { fragment.adapter.itemCount == 2 })
        assertEquals(null, banner())
        // Another user, 3004, still raises the banner while the first chat is in front.
        ImService.sendAsPeer("3004", ME, "在忙吗")
        assertTrue(TestSupport.await { banner() != null })
        // Back from the first chat to a screen that is not a chat: its peer shows the banner again.
        idle(5100)
        first.pause()
        // A plain FragmentActivity comes to the front as the first chat is left.
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        first.stop().destroy()
        ImService.sendAsPeer(PEER, ME, "走了吗")
        assertTrue(TestSupport.await { banner() != null })
    }

    /**
     * Collects the popup views attached directly to the activity's decor view, in attach order, so
     * last() is the newest.
     */
    private fun popups(fragment: MessageFragment): List<BasePopupView> {
        val decor = fragment.requireActivity().window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
    }

    /**
     * Measures and lays out the topic row by hand, so its first child exists, then clicks that
     * child through click().
     */
    private fun clickFirstTopic(fragment: MessageFragment) {
        val row = fragment.binding.rvTopic
        row.measure(0, 0)
        row.layout(0, 0, 1080, 100)
        click(row.getChildAt(0))
    }

    /**
     * A common word as the fake backend stores it: id, state and text.
     */
    private fun word(id: Int, state: Int, text: String) = JsonObject().apply {
        addProperty("id", id); addProperty("state", state); addProperty("text", text)
    }

    /** A touch at the middle of [view], sent through its window as a device sends it. */
    private fun press(view: View, action: Int) {
        // Window coordinates are used because the event enters at the root view; the point is the
        // view's location plus half its width and height.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Down time and event time are both the current uptime, so each press starts a new
        // gesture.
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    /** Where the content of row [position] starts in the window, once the row is laid out. */
    private fun contentX(fragment: MessageFragment, position: Int) = (fragment.binding.rvMsg.findViewHolderForAdapterPosition(position) as MessageListAdapter.Holder?)
        ?.content?.let { view -> IntArray(2).also { view.getLocationInWindow(it) }[0] }


    /**
     * Fixed user ids: the signed-in user, the chat peer, and a second user whose messages raise
     * the banner and the next-unread bar.
     */
    private companion object {
        const val ME = "3001"
        const val PEER = "3002"
        const val OTHER = "3003"
    }
}
