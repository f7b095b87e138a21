/*
 * Bottom tab bar with five tabs (home, life, entertainment, messages, mine) that marks one tab's
 * icon and label as checked and swaps that tab's static icon for a playing Lottie animation. Taps
 * go through onClick, which rewrites all ten checked flags and all five icon/animation pairs, then
 * reports the tab through onNavItemClick; selectTab drives the same path in code via performClick.
 * A double tap on the messages tab is also posted to the "MSG_DOUBLE_CLICK" event bus channel. The
 * binding lives from construction until detach, and setFeedCount and setMsgCount fill the badge
 * counters.
 */
package com.zendeto.chat.home.ui.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.home.R
import databinding.HomeBottomNavigationBinding
import message.MsgCountHolder
import util.CountFormatter
import util.ViewUtils

class HomeBottomNavigation(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener {

    private var _binding: HomeBottomNavigationBinding? = null
    /**
     * Throws NullPointerException once onDetachedFromWindow has cleared _binding, so members that
     * read it must only run while attached.
     */
    val binding: HomeBottomNavigationBinding get() = _binding!!

    /**
     * Receives the tab number: 0 home, 1 life, 2 entertainment, 3 messages, 4 mine; the default
     * does nothing.
     */
    var onNavItemClick: (Int) -> Unit = {}

    init {
        init()
    }

    fun setEntertainmentVisible(visible: Boolean) {
        // Any exception thrown inside the block is caught and dropped.
        binding.runCatching {
            clEntertainment.visibility = if (visible) VISIBLE else GONE
        }
    }

    fun init() {
        // Inflated without attaching, then added with full width and wrapping height; the click
        // listeners read the binding, so they must be set after this.
        _binding = HomeBottomNavigationBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setClickListeners()
    }

    fun setClickListeners() {
        binding.apply {
            clHome.setOnClickListener(this@HomeBottomNavigation)
            clLife.setOnClickListener(this@HomeBottomNavigation)
            clEntertainment.setOnClickListener(this@HomeBottomNavigation)
            clMsg.setOnClickListener(this@HomeBottomNavigation)
            clMine.setOnClickListener(this@HomeBottomNavigation)
        }
        // clMsg ends up with both a click listener and a touch listener; the touch listener sees
        // each event first.
        setupGestures()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupGestures() {
        val gestureDetector = GestureDetector(context, DoubleTapListener())

        // The detector's result is returned; when it is false the view still handles the event
        // itself, so a single tap keeps reaching onClick.
        binding.clMsg.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    private class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        // 双击消息 tab 时发送事件
        override fun onDoubleTap(e: MotionEvent): Boolean {
            LiveEventBus.get<Boolean>("MSG_DOUBLE_CLICK").post(true)
            // super returns false, so a double tap does not consume the touch event.
            return super.onDoubleTap(e)
        }
    }

    fun selectTab(index: Int) {
        // Selection goes through performClick and onClick, so checked state and onNavItemClick are
        // set in one place; index 0 also passes clHome to ViewUtils.markSelected, index 1 selects
        // entertainment rather than life, index 3 selects mine (reported as 4), and values outside
        // 0 to 3 do nothing.
        when (index) {
            0 -> {
                binding.clHome.performClick()
                ViewUtils.markSelected(binding.clHome)
            }
            1 -> binding.clEntertainment.performClick()
            2 -> binding.clMsg.performClick()
            3 -> binding.clMine.performClick()
        }
    }

    fun selectMsgTab() {
        // Reached from a messages tap and from direct callers: checks only the messages icon and
        // label, replays its Lottie animation in place of the static icon, shows static icons on
        // the other tabs and reports tab 3.
        binding.apply {
            ivHome.isChecked = false
            ivLife.isChecked = false
            ivEntertainment.isChecked = false
            ivMsg.isChecked = true
            ivMine.isChecked = false

            tvHome.isChecked = false
            tvLife.isChecked = false
            tvEntertainment.isChecked = false
            tvMsg.isChecked = true
            tvMine.isChecked = false

            lottieHome.visibility = GONE
            ivHome.visibility = VISIBLE
            lottieLife.visibility = GONE
            ivLife.visibility = VISIBLE
            lottieEntertainment.visibility = GONE
            ivEntertainment.visibility = VISIBLE
            lottieMsg.playAnimation()
            lottieMsg.visibility = VISIBLE
            ivMsg.visibility = GONE
            lottieMine.visibility = GONE
            ivMine.visibility = VISIBLE

            onNavItemClick(3)
        }
    }

    override fun onClick(v: View?) {
        binding.apply {
            // Each branch follows the same pattern as selectMsgTab for its own tab: one checked
            // icon and label, that tab's animation played and shown instead of its icon, the rest
            // static, then its number sent to onNavItemClick. A null view or any other id matches
            // no branch and changes nothing.
            when (v?.id) {
                R.id.clHome -> {
                    ivHome.isChecked = true
                    ivLife.isChecked = false
                    ivEntertainment.isChecked = false
                    ivMsg.isChecked = false
                    ivMine.isChecked = false

                    tvHome.isChecked = true
                    tvLife.isChecked = false
                    tvEntertainment.isChecked = false
                    tvMsg.isChecked = false
                    tvMine.isChecked = false

                    lottieHome.playAnimation()
                    lottieHome.visibility = VISIBLE
                    ivHome.visibility = GONE
                    lottieLife.visibility = GONE
                    ivLife.visibility = VISIBLE
                    lottieEntertainment.visibility = GONE
                    ivEntertainment.visibility = VISIBLE
                    lottieMsg.visibility = GONE
                    ivMsg.visibility = VISIBLE
                    lottieMine.visibility = GONE
                    ivMine.visibility = VISIBLE

                    onNavItemClick(0)
                }

                R.id.cl_life -> {
                    ivHome.isChecked = false
                    ivLife.isChecked = true
                    ivEntertainment.isChecked = false
                    ivMsg.isChecked = false
                    ivMine.isChecked = false

                    tvHome.isChecked = false
                    tvLife.isChecked = true
                    tvEntertainment.isChecked = false
                    tvMsg.isChecked = false
                    tvMine.isChecked = false

                    lottieHome.visibility = GONE
                    ivHome.visibility = VISIBLE
                    lottieLife.playAnimation()
                    lottieLife.visibility = VISIBLE
                    ivLife.visibility = GONE
                    lottieEntertainment.visibility = GONE
                    ivEntertainment.visibility = VISIBLE
                    lottieMsg.visibility = GONE
                    ivMsg.visibility = VISIBLE
                    lottieMine.visibility = GONE
                    ivMine.visibility = VISIBLE

                    onNavItemClick(1)
                }

                R.id.cl_entertainment -> {
                    ivHome.isChecked = false
                    ivLife.isChecked = false
                    ivEntertainment.isChecked = true
                    ivMsg.isChecked = false
                    ivMine.isChecked = false

                    tvHome.isChecked = false
                    tvLife.isChecked = false
                    tvEntertainment.isChecked = true
                    tvMsg.isChecked = false
                    tvMine.isChecked = false

                    lottieHome.visibility = GONE
                    ivHome.visibility = VISIBLE
                    lottieLife.visibility = GONE
                    ivLife.visibility = VISIBLE
                    lottieEntertainment.playAnimation()
                    lottieEntertainment.visibility = VISIBLE
                    ivEntertainment.visibility = GONE
                    lottieMsg.visibility = GONE
                    ivMsg.visibility = VISIBLE
                    lottieMine.visibility = GONE
                    ivMine.visibility = VISIBLE

                    onNavItemClick(2)
                }

                R.id.clMsg -> selectMsgTab()

                R.id.clMine -> {
                    ivHome.isChecked = false
                    ivLife.isChecked = false
                    ivEntertainment.isChecked = false
                    ivMsg.isChecked = false
                    ivMine.isChecked = true

                    tvHome.isChecked = false
                    tvLife.isChecked = false
                    tvEntertainment.isChecked = false
                    tvMsg.isChecked = false
                    tvMine.isChecked = true

                    lottieHome.visibility = GONE
                    ivHome.visibility = VISIBLE
                    lottieLife.visibility = GONE
                    ivLife.visibility = VISIBLE
                    lottieEntertainment.visibility = GONE
                    ivEntertainment.visibility = VISIBLE
                    lottieMsg.visibility = GONE
                    ivMsg.visibility = VISIBLE
                    lottieMine.playAnimation()
                    lottieMine.visibility = VISIBLE
                    ivMine.visibility = GONE

                    onNavItemClick(4)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // init runs only from the constructor, so after this a reattached view has no binding and
        // any later access through binding throws.
        _binding = null
    }

    fun setFeedCount(count: Int) {
        // A zero or negative count hides the badge; the text is updated either way.
        binding.tvFeedCount.visibility = if (count > 0)  VISIBLE else  GONE
        binding.tvFeedCount.text = CountFormatter.format(count)
    }

    fun setMsgCount(count: Long) {
        // The Long is narrowed to Int before it is stored in MsgCountHolder and formatted, so 12L
        // is stored and shown as 12, while visibility is decided on the original Long.
        MsgCountHolder.setCount(count.toInt())
        binding.tvMsgCount.visibility = if (count > 0) VISIBLE  else GONE
        binding.tvMsgCount.text = CountFormatter.format(count.toInt())
    }
}
