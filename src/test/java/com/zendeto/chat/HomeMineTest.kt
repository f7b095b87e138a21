/*
 * Drives the home screen and its mine tab under Robolectric, against a fake backend signed in as
 * user 1001. It covers the bottom bar's tabs, badges and double tap, then the mine page's profile,
 * VIP, banner and tips, the sign-in popup, the page's links and popups, and the load-more list.
 * The activity opens on the mine tab, so mine() reads MineFragment from the home container, and
 * loaded() waits until the backend's answers are on screen. Popups are found through the window's
 * decor view by id, and started activities are read from the activity's shadow.
 */
package com.zendeto.chat

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MineBinding
import app.bootstrap.WebUrls
import app.chatmedia.UserInfoStore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.home.R
import com.zendeto.chat.home.ui.home.view.HomeActivity
import com.zendeto.chat.home.ui.home.view.MineFragment
import com.zendeto.chat.home.ui.home.widget.HomeBottomNavigation
import com.zendeto.chat.home.ui.home.widget.LoadMoreRecyclerView
import message.MsgCountHolder
import com.zendeto.chat.common.net.entity.MyDetailBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeMineTest {
    private val backend = TestSupport.backend()

    @Before
    fun signIn() {
        UserInfoStore.instance.uid = "1001"
        // The token comes from the fake backend, along with the nickname and number that loaded()
        // later waits for.
        UserInfoStore.instance.token = backend.login("1001", mapOf("nickname" to "小明", "ttno" to "80001001"))
        // User 2002 following 1001 is the single new fan that the mine page shows as +1.
        backend.state.follows.add("2002" to "1001")
    }

    @After
    fun stop() {
        backend.stop()
        // UserInfoStore is a process-wide singleton; dropping the user keeps it out of the next
        // test.
        UserInfoStore.instance.userInfo = null
    }

    private fun open(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun mine(activity: HomeActivity): MineBinding =
        (activity.supportFragmentManager.findFragmentById(R.id.homeContainer) as MineFragment).binding

    /**
     * Waits for the number and the VIP button text, the views filled from the backend's answers.
     */
    private fun loaded(activity: HomeActivity): MineBinding = mine(activity).also { b ->
        assertTrue(TestSupport.await { b.tvTtno.text == "80001001" && b.tvVipButton.text.isNotEmpty() })
    }

    private fun <T : View> HomeActivity.popupView(id: Int): T = window.decorView.findViewById<T>(id)!!

    private fun nextStarted(activity: HomeActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun bottomBarChecksTheTappedTabAndReportsIt() {
        val activity = open()
        val bar = activity.requireViewById<HomeBottomNavigation>(R.id.homeNavigation)
        val reported = mutableListOf<Int>()
        val host = bar.onNavItemClick
        // Wraps the screen's own handler, so every reported tab is recorded and still handled.
        bar.onNavItemClick = { reported.add(it); host(it) }
        assertEquals(5, bar.binding.root.childCount)
        TestSupport.idle(100)
        // The bar lays out 56 dp high, truncated to whole pixels: at density 1.5 that is 84 px.
        assertEquals((56 * activity.resources.displayMetrics.density).toInt(), bar.height)
        assertTrue(bar.binding.tvMine.isChecked)
        // Clicking home checks its icon and label, unchecks mine and shows the home animation.
        bar.binding.clHome.performClick()
        assertTrue(bar.binding.ivHome.isChecked && bar.binding.tvHome.isChecked && !bar.binding.tvMine.isChecked)
        assertEquals(View.VISIBLE, bar.binding.lottieHome.visibility)
        // Each action reports one value: the home click reports 0, then selectTab(1), (2) and (3)
        // report 2, 3 and 4. selectTab(2) checks the message label.
        bar.selectTab(1)
        bar.selectTab(2)
        assertTrue(bar.binding.tvMsg.isChecked)
        bar.selectTab(3)
        assertEquals(listOf(0, 2, 3, 4), reported)
        bar.setFeedCount(5)
        assertEquals("5", bar.binding.tvFeedCount.text.toString())
        // Above 99 the badge reads "99+", while MsgCountHolder keeps the real 120; a count of zero
        // hides the badge.
        bar.setMsgCount(120)
        assertEquals("99+", bar.binding.tvMsgCount.text.toString())
        assertEquals(120, MsgCountHolder.count)
        bar.setMsgCount(0)
        assertEquals(View.GONE, bar.binding.tvMsgCount.visibility)
        bar.setEntertainmentVisible(false)
        assertEquals(View.GONE, bar.binding.clEntertainment.visibility)

        var doubleTapped = false
        LiveEventBus.get<Boolean>("MSG_DOUBLE_CLICK").observeForever { doubleTapped = it }
        val t = SystemClock.uptimeMillis()
        // Two down/up pairs on the message tab, 50 ms apart and all within 150 ms, form the double
        // tap posted on MSG_DOUBLE_CLICK.
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 150L to MotionEvent.ACTION_UP)
            .forEach { (d, a) -> bar.binding.clMsg.dispatchTouchEvent(MotionEvent.obtain(t, t + d, a, 10f, 10f, 0)) }
        TestSupport.await { doubleTapped }
        assertTrue(doubleTapped)
    }

    @Test
    fun minePageShowsTheUsersData() {
        backend.state.banners[1] = mutableListOf(mapOf("id" to 1, "image" to "a.png", "url" to "https://h5.example/a"),
            mapOf("id" to 2, "image" to "b.png", "url" to "https://h5.example/b"))
        backend.user("1001").addProperty("vip", 1)
        // The user as the last start left it; the page reads it before its own answers come.
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "80001001", 1, "小明", null, 2, null, vip = 1)
        val activity = open()
        val binding = loaded(activity)
        assertEquals("小明", binding.tvNickName.text.toString())
        // The avatar view's tag holds the URL it shows, compared here with the backend's avatar
        // field.
        assertEquals(backend.user("1001").get("avatar").asString, binding.portraitView.avatar.tag)
        assertEquals(View.VISIBLE, binding.tvNewFans.visibility)
        assertEquals("+1", binding.tvNewFans.text.toString())
        assertEquals("续费", binding.tvVipButton.text.toString())
        assertEquals("会员生效中", binding.tvVipExplain.text.toString())
        assertEquals(View.VISIBLE, binding.banner.visibility)
        assertEquals(2, binding.banner.adapter.realCount)
        val pager = binding.banner.viewPager2
        // The pager loops, so its current item is mapped back with getRealPosition to 0 or 1 to
        // tell whether a or b was tapped.
        assertTrue(TestSupport.await { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) != null })
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
        val shown = listOf("a", "b")[binding.banner.adapter.getRealPosition(pager.currentItem)]
        assertEquals("https://h5.example/$shown", nextStarted(activity)!!.dataString)
        // The edit-reward tip and the invite-code item are both visible for this user.
        assertEquals(View.VISIBLE, binding.tvEditRewardTip.visibility)
        assertEquals("钻石待领取", binding.tvEditRewardTip.text.toString())
        assertEquals(View.VISIBLE, binding.itemInviteCode.visibility)
        // A man does not see the real-name bar; a woman does, with her statuses.
        assertEquals(View.GONE, binding.bottomRealName.visibility)
        assertEquals(View.GONE, binding.tvPriceSetting.visibility)
    }

    @Test
    fun signInFromTheMinePage() {
        val activity = open()
        val binding = loaded(activity)
        binding.layoutSign.performClick()
        // The sign popup is attached to the window, so its button is found through the decor view.
        activity.popupView<TextView>(R.id.btnSign).performClick()
        assertTrue(TestSupport.await { ShadowToast.getTextOfLatestToast() == "签到成功" })
        assertEquals(1, backend.state.signIns["1001"]!!.size)
        // A successful sign-in makes the page fetch /user/myInfo again; with the fetch at start,
        // that gives at least two calls.
        assertTrue(TestSupport.await { backend.calls.count { it.path == "/user/myInfo" } >= 2 })
        // A condition that is never true just runs the looper for 300 ms.
        TestSupport.await(300) { false }
        binding.layoutSign.performClick()
        assertEquals("已签到，明日再来", ShadowToast.getTextOfLatestToast())

        // A second login marks the account frozen, and calling onResume makes the page fetch the
        // user again.
        backend.login("1001", mapOf("frozen" to 1))
        activity.supportFragmentManager.findFragmentById(R.id.homeContainer)!!.onResume()
        assertTrue(TestSupport.await { UserInfoStore.instance.isFrozen() })
        binding.layoutSign.performClick()
        assertEquals(activity.getString(R.string.account_freeze), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mineControlsDoWhatTheySay() {
        val activity = open()
        val binding = loaded(activity)
        binding.itemInvite.performClick()
        // Each item opens its web page: the started intent's data is the URL from WebUrls, and the
        // level page includes the user's id.
        assertEquals(WebUrls.inviterUrl, nextStarted(activity)!!.dataString)
        binding.tvHelp.performClick()
        assertEquals(WebUrls.helpCenterUrl, nextStarted(activity)!!.dataString)
        binding.itemLevel.performClick()
        assertEquals(WebUrls.getLevelUrl("1001"), nextStarted(activity)!!.dataString)

        // Copy puts the user's number on the clipboard and shows a toast.
        binding.tvCopyTataid.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("80001001", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("暖心交友号复制成功", ShadowToast.getTextOfLatestToast())

        // The invite-code popup sends the code; once it is accepted, the item hides and the
        // backend holds the code.
        binding.itemInviteCode.performClick()
        activity.popupView<EditText>(R.id.etInviteCode).setText("ABC123")
        activity.popupView<TextView>(R.id.btnConfirm).performClick()
        assertTrue(TestSupport.await { binding.itemInviteCode.visibility == View.GONE })
        assertEquals("ABC123", backend.state.inviteCodes["1001"])

        // The close-friends entry switches the home bar to the message tab.
        binding.tvCloseFriend.performClick()
        assertTrue(activity.requireViewById<HomeBottomNavigation>(R.id.homeNavigation).binding.tvMsg.isChecked)

        // With tag 2, tapping the real-name item answers with the toast below.
        binding.tvRealname.tag = 2
        binding.tvRealname.performClick()
        assertEquals("已完成认证", ShadowToast.getTextOfLatestToast())

        // Scrolled to the end, the title becomes fully opaque; the looper is idled so the scroll
        // listener has run.
        binding.scrollView.scrollTo(0, 10000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1f, binding.tvTitle.alpha)
    }

    @Test
    fun loadMoreAsksWhenTheFirstItemShowsAndNotAllFit() {
        val activity = open()
        var asked = 0
        // Builds a 500 by 500 list whose rows are at least 100 px high, so five rows fill it.
        fun list(count: Int) = LoadMoreRecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = count
            }
            setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener {
                override fun onLoadMore(dir: Int) {
                    asked++
                }
            })
            measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            layout(0, 0, 500, 500)
        }
        // Twenty rows overflow the list, so going idle at the top asks for more once. Three rows
        // fit, so the count stays at 1.
        list(20).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(1, asked)
        list(3).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(1, asked)
    }
}
