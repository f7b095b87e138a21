/*
 * Robolectric tests for the home screen's list adapters and bottom sheets, run against a local
 * backend from TestSupport with user 1001 signed in. Each test builds a bare AppCompatActivity and
 * then does one of two things: binds an adapter into a RecyclerView laid out at 1080×1920, or
 * opens a sheet or dialog on that activity. It then drives clicks and checks the bound rows,
 * started intents, backend state, player state or events posted on LiveEventBus. Popup views are
 * looked up through the activity window's decor view, so they can only be found while the popup is
 * showing. The backend is stopped after every test.
 */
package com.zendeto.chat

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.WebUrls
import app.chatmedia.UserInfoStore
import app.home.adapter.HomeMenuAdapter
import app.home.adapter.ImagePreviewAdapter
import app.home.adapter.PhotoGridAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.common.R
import com.zendeto.chat.common.dialog.SetRemarkDialog
import com.zendeto.chat.common.net.entity.HomeInfoBean
import com.zendeto.chat.common.net.entity.HomeMenuBean
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.Remark
import com.zendeto.chat.common.net.entity.UserDetailBanner
import com.zendeto.chat.common.net.entity.UserDetailBean
import com.zendeto.chat.common.net.entity.UserPic
import com.zendeto.chat.home.ui.detail.UserDetailShareDialog
import com.zendeto.chat.home.ui.home.view.UserHeadVideoDialog
import databinding.ItemHomeMenuBinding
import databinding.ItemPhotoGridBinding
import loader.UserImageLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.BlacklistViewModel
import viewmodel.HomeViewModel

@RunWith(RobolectricTestRunner::class)
class HomeSheetsTest {
    /**
     * JUnit 4 builds a new class instance for each test, so every test gets its own backend, which
     * stop() shuts down afterwards.
     */
    private val backend = TestSupport.backend()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // The uid, a token the backend issued for that uid and a MyDetailBean are all set before
        // the activity is built. The code under test reads the signed-in user from UserInfoStore,
        // as the later switch of userInfo in the menu test shows.
        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "8", 1, "小明", null, 2, null)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() = backend.stop()

    /**
     * The !! makes a lookup fail the test at once with a NullPointerException when no view with
     * that id is in the window's tree.
     */
    private fun <T : View> popupView(id: Int): T = activity.window.decorView.findViewById<T>(id)!!

    /**
     * Sets the list as the content view and gives it an exact 1080×1920 measure and layout. A
     * RecyclerView only creates and binds child rows during layout, so without this getChildAt
     * would find no rows.
     */
    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun homeMenuBindsRowsAndActsByType() {
        val viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        val adapter = HomeMenuAdapter(viewModel)
        val rv = list(adapter)
        // Setting homeInfo replaces the three rows (types 1, 2 and 4). The list is measured and
        // laid out again below so that the new rows exist before they are read.
        adapter.homeInfo = HomeInfoBean(listOf(HomeMenuBean(1, "邀请", "得奖励"), HomeMenuBean(2, "在线", "只看在线"), HomeMenuBean(4, "提示", null)))
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Rows follow the list order, so child 1 is the type-2 row titled "在线".
        val row = ItemHomeMenuBinding.bind(rv.getChildAt(1))
        assertEquals("在线", row.titleTv.text.toString())
        assertEquals(app.ui.ScreenUtils.dp2px(90f), row.textContainer.layoutParams.height)
        // The bean passed here has no title or text, so the expected background URL depends only
        // on the type, 2.
        assertEquals("https://static.cdn.example/app/android/home/bg_home_menu_3_2.webp", adapter.getBackgroundUrl(HomeMenuBean(2, null, null)))

        // A type-1 row starts an activity whose data is WebUrls.inviterUrl.
        ItemHomeMenuBinding.bind(rv.getChildAt(0)).root.performClick()
        assertEquals(WebUrls.inviterUrl, shadowOf(activity).nextStartedActivity.dataString)
        // While the sixth MyDetailBean value is 2, a type-2 click stores 2 in selectedMenu. Once
        // that value becomes 0, the same click opens WebUrls.fePermissionUrl instead.
        row.root.performClick()
        assertEquals(2, viewModel.selectedMenu.value)
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "8", 1, "小明", null, 0, null)
        // Moves the main looper on by 600 ms so the second click on the same row is not dropped by
        // the half-second click guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        row.root.performClick()
        assertEquals(WebUrls.fePermissionUrl, shadowOf(activity).nextStartedActivity.dataString)

        // selectedPosition is read from the adapter class, not the instance, so it is shared by
        // all adapters. restoreSelection(false) clears it to -1, and restoreSelection(true) brings
        // back the last toggled position, 1 here.
        adapter.toggleSelection(1)
        assertEquals(1, HomeMenuAdapter.selectedPosition)
        adapter.restoreSelection(false)
        assertEquals(-1, HomeMenuAdapter.selectedPosition)
        adapter.restoreSelection(true)
        assertEquals(1, HomeMenuAdapter.selectedPosition)

        // With a one-item homeInfo, relayout leaves exactly one child, which shows that the
        // earlier rows are removed.
        adapter.homeInfo = HomeInfoBean(listOf(HomeMenuBean(4, "提示", null)))
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(1, rv.childCount)
    }

    @Test
    fun photoGridAndPreviewBindAndOpenTheViewer() {
        // The UserPic with type 1 is the video: only its cell shows ivVideo, and the type-0
        // pictures hide it.
        val pics = listOf(UserPic("a.png", 0), UserPic("b.mp4", 1), UserPic("c.png", 0))
        val rv = list(PhotoGridAdapter(RecyclerView(activity), pics, "2002"))
        val video = ItemPhotoGridBinding.bind(rv.getChildAt(1))
        assertEquals(View.VISIBLE, video.ivVideo.visibility)
        assertEquals(View.GONE, ItemPhotoGridBinding.bind(rv.getChildAt(0)).ivVideo.visibility)
        // Tapping the second of three cells opens the viewer with its pager text at "2/3".
        video.photoIv.performClick()
        assertEquals("2/3", popupView<TextView>(R.id.tvPager).text.toString())
        // The preview adapter takes a mixed list of a plain string and a UserPic and lays out one
        // row for each.
        assertEquals(2, list(ImagePreviewAdapter(listOf("x.png", UserPic("y.png", 0)))).childCount)
    }

    @Test
    fun userDetailSheetFollowsBlacklistsAndReports() {
        // bean is handed to every sheet opened below, and the awaits read isBlack on this same
        // object, so the sheet changes it in place.
        val bean = UserDetailBean("2002", "小红", null, isFollow = false, isBlack = false, remark = null)
        val viewModel = ViewModelProvider(activity)[BlacklistViewModel::class.java]
        var changed: UserDetailBean? = null
        // Each call opens a fresh sheet, and the callback keeps the last UserDetailBean the sheet
        // reports.
        fun sheet() = UserDetailShareDialog.show(activity, bean, viewModel) { changed = it }
        // measure(0, 0) passes unspecified specs, and the fixed layout then creates the sheet's
        // rows so one can be clicked.
        fun row(i: Int) = popupView<RecyclerView>(R.id.recyclerView).also {
            it.measure(0, 0); it.layout(0, 0, 1080, 400)
        }.getChildAt(i)

        sheet()
        // Row 0 follows the user, and the backend records the pair (follower 1001, followee 2002).
        row(0).performClick()
        assertTrue(TestSupport.await { changed?.isFollow == true })
        assertTrue(("1001" to "2002") in backend.state.follows)

        sheet()
        // The first blacklist tap needs tvConfirm in a confirmation view. The second tap, with the
        // user already blocked, unblocks without a confirmation.
        row(1).performClick()
        popupView<TextView>(R.id.tvConfirm).performClick()
        assertTrue(TestSupport.await { bean.isBlack })
        assertTrue("2002" in backend.state.blacklist["1001"]!!)
        sheet()
        row(1).performClick()
        assertTrue(TestSupport.await { !bean.isBlack })
        sheet()
        // Row 0's label is read from its first child, which must be a TextView.
        assertEquals(activity.getString(R.string.attention_no), (row(0) as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })
    }

    @Test
    fun headerVideoViewerPlaysPausesResumesAndStops() {
        // Only the banner at index 1 carries a video URL, and the dialog opens at index 1, so that
        // video is loaded.
        val banners = listOf(UserDetailBanner("a.png", null), UserDetailBanner("b.png", "http://127.0.0.1/b.mp4"))
        val dialog = UserHeadVideoDialog.show(activity, banners, ImageView(activity), 1)
        // The player is created after the dialog shows, so the test waits until the loader holds
        // one before reading it.
        TestSupport.await { (dialog.mImageLoader as UserImageLoader).player != null }
        val player = (dialog.mImageLoader as UserImageLoader).player!!
        assertEquals("http://127.0.0.1/b.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        assertNotNull(dialog.findViewById<android.view.TextureView>(R.id.videoView)!!.surfaceTextureListener)
        // onPause and onResume only toggle playWhenReady on the same player, while dismiss brings
        // it back to STATE_IDLE.
        dialog.onPause()
        assertFalse(player.playWhenReady)
        dialog.onResume()
        assertTrue(player.playWhenReady)
        dialog.dismiss()
        assertEquals(androidx.media3.common.Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun setRemarkSendsPostsAndCloses() {
        val posted = mutableListOf<Remark>()
        // observeForever needs no lifecycle owner, so every Remark posted on "USER_SET_REMARK" is
        // collected in posted.
        LiveEventBus.get<Remark>("USER_SET_REMARK").observeForever { posted.add(it) }
        SetRemarkDialog.show(activity, "2002", "老王")
        val input = popupView<EditText>(R.id.etRemark)
        assertEquals("老王", input.text.toString())
        input.setText("老同学")
        popupView<TextView>(R.id.btnConfirm).performClick()
        assertTrue(TestSupport.await { posted.size == 1 })
        assertEquals("老同学", posted[0].remark)
        assertFalse(posted[0].isCancelRemark)
        // After the confirm, the dialog's field is no longer in the window, so the dialog has
        // closed.
        assertEquals(null, activity.window.decorView.findViewById<View>(R.id.etRemark))

        // With no current remark and the field left untouched, the confirm posts a Remark marked
        // as a cancel, whose remark text is "用户2002".
        SetRemarkDialog.show(activity, "2002", null)
        popupView<TextView>(R.id.btnConfirm).performClick()
        assertTrue(TestSupport.await { posted.size == 2 })
        assertEquals("用户2002", posted[1].remark)
        assertTrue(posted[1].isCancelRemark)
    }
}
