/*
 * Checks the top-up dialog, the register-reward dialog and three adapters inside a bare
 * Robolectric activity. The tests assert what these pieces show, what they store in MMKV and which
 * activity they start. view() looks up ids under the activity window's decor view and returns null
 * when nothing matches, which is how the tests tell that a dialog has gone. user() replaces the
 * profile in UserInfoStore, setting the vip, mute and task flags each case needs. list() measures
 * and lays out a RecyclerView at a fixed 1080 by 1920 size, so that its rows exist and can be
 * clicked.
 */
package com.zendeto.chat

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.WebUrls
import app.chat.ui.PlatformSelectAdapter
import app.chat.ui.PortraitAdapter
import app.chat.ui.RewardAdapter
import app.chatmedia.UserInfoStore
import app.ui.MMKVUtil
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.zendeto.chat.common.R
import com.zendeto.chat.common.databinding.ItemPortraitBinding
import com.zendeto.chat.common.dialog.RegisterRewardDialog
import com.zendeto.chat.common.dialog.TopupDialog
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.Platform
import com.zendeto.chat.common.net.entity.RewardBean
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import com.zendeto.chat.home.ui.home.view.HomeActivity
import databinding.RewardItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletPiecesTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun <T : View> view(id: Int): T? = activity.window.decorView.findViewById(id)

    private fun user(vip: Int = 0, mute: Int = 0, task: Int = 1) {
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "8", 1, "小明", null, 2, null, vip = vip, mute = mute, task = task)
    }

    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = GridLayoutManager(activity, 1)
        this.adapter = adapter
        // Without this measure and layout pass the RecyclerView would create no child views, so
        // childCount and getChildAt below would find nothing.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun topupDialogFollowsTheUserAndRoutes() {
        // With task 1 and a base info set, both the task link and the first-top-up image are
        // visible; the second half of this test turns both off.
        user()
        UserInfoStore.instance.userBaseInfo = UserBaseInfoResponse("小明", null, "8", null, 0, true, "b.png", 0, "", "")
        TopupDialog.show(activity, "chat")
        assertEquals(View.VISIBLE, view<View>(R.id.taskTv)!!.visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.firstTopupIv)!!.visibility)
        // The task link starts an activity whose data is WebUrls.taskUrl and closes the dialog, so
        // taskTv can no longer be found.
        view<View>(R.id.taskTv)!!.performClick()
        assertEquals(WebUrls.taskUrl, shadowOf(activity).nextStartedActivity.dataString)
        assertNull(view(R.id.taskTv))

        // Setting vip 1, mute 1, task 0 and no base info hides both views, but taskTv still
        // carries its text.
        user(vip = 1, mute = 1, task = 0)
        UserInfoStore.instance.userBaseInfo = null
        TopupDialog.show(activity)
        assertEquals(View.GONE, view<View>(R.id.taskTv)!!.visibility)
        assertEquals("免费赚金币", view<TextView>(R.id.taskTv)!!.text.toString())
        assertEquals(View.GONE, view<View>(R.id.firstTopupIv)!!.visibility)
        // The only effect of the top-up button checked here is the latest TLogService line, which
        // names /wallet/topup.
        view<View>(R.id.topupBtn)!!.performClick()
        assertTrue(TLogService.logs().last().contains("/wallet/topup is not part of this program"))
        TopupDialog.show(activity)
        view<View>(R.id.closeBtn)!!.performClick()
        assertNull(view(R.id.taskTv))
    }

    @Test
    fun registerRewardBindsStoresAndOpensTheHomeTab() {
        var dismissed = false
        RegisterRewardDialog.show(activity, RewardBean(tip = "新人礼", title = "注册奖励", diamondText = "100钻石")) { dismissed = true }
        assertEquals("注册奖励", view<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("100钻石", view<TextView>(R.id.tvDiamond)!!.text.toString())
        // Showing the dialog sets this flag on its own, before any button is pressed.
        assertTrue(MMKVUtil.getBoolean("MALE_REGISTER_GUIDE_DIALOG", false))
        view<View>(R.id.btnConfirm)!!.performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The tab extra is read with -1 as the default, so a missing extra fails here instead of
        // passing as 0.
        assertEquals(3, home.getIntExtra("tab", -1))
        assertTrue(dismissed)
    }

    @Test
    fun payPlatformsRewardsAndPortraits() {
        val both = listOf(Platform(Platform.WECHAT_PAY, "微信"), Platform(Platform.ALI_PAY, "支付宝"))
        // The saved pay mode outranks the WECHAT_PAY default passed to setup: selectedPosition 1
        // is ALI_PAY's index in both.
        MMKVUtil.putString("PAY_MODE_KEY", Platform.ALI_PAY)
        val rv = RecyclerView(activity)
        PlatformSelectAdapter.setup(rv, both, Platform.WECHAT_PAY) {}
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        // selectedPosition is read from the class, not from an adapter instance, so every setup
        // call below shares it.
        assertEquals(1, PlatformSelectAdapter.selectedPosition)
        var reported: String? = null
        // Here the only platform is not the saved ALI_PAY and no default is given, so setup
        // reports that platform, WECHAT_PAY, straight away.
        PlatformSelectAdapter.setup(RecyclerView(activity), listOf(Platform(Platform.WECHAT_PAY, "微信")), null) { reported = it }
        assertEquals(Platform.WECHAT_PAY, reported)
        val shown = list(PlatformSelectAdapter(both) { reported = it })
        // Clicking the second row both reports ALI_PAY and writes it back under PAY_MODE_KEY.
        shown.getChildAt(1).performClick()
        assertEquals(Platform.ALI_PAY, reported)
        assertEquals(Platform.ALI_PAY, MMKVUtil.getString("PAY_MODE_KEY", null))

        val rewards = RewardAdapter(listOf(RewardBean(nickname = "a", avatarStatus = 2), RewardBean(nickname = "b"), RewardBean(nickname = "c")))
        val rewardList = list(rewards)
        // Three rewards go in but only two rows are laid out. The first row starts checked and,
        // because its avatarStatus is 2, shows realPortraitTv.
        assertEquals(2, rewardList.childCount)
        assertTrue(RewardItemBinding.bind(rewardList.getChildAt(0)).checkBox.isChecked)
        assertEquals(View.VISIBLE, RewardItemBinding.bind(rewardList.getChildAt(0)).realPortraitTv.visibility)
        rewardList.getChildAt(1).performClick()
        assertEquals("b", rewards.selectedReward().nickname)

        val portraits = list(PortraitAdapter())
        // PortraitAdapter takes no data yet lays out five rows: the first two are marked
        // ic_right_16 and the other three ic_error_16.
        assertEquals(5, portraits.childCount)
        val marks = (0 until 5).map { shadowOf(ItemPortraitBinding.bind(portraits.getChildAt(it)).resultIv.drawable).createdFromResId }
        assertEquals(listOf(R.mipmap.ic_right_16, R.mipmap.ic_right_16, R.mipmap.ic_error_16, R.mipmap.ic_error_16, R.mipmap.ic_error_16), marks)
    }
}
