/*
 * Fetches gift lists from the gift API, shows a bottom sheet of panel gifts whose row taps send a
 * gift, and lays a GiftView over an activity's window to show a gift picture with Glide. The panel
 * tells the caller when it shows and hides, so the caller can resize its list around it. A caller
 * keeps the view returned by attachGiftView, passes it to playGift, and finally hands it to
 * release. One shared instance comes from getInstance, and the class itself keeps no state between
 * calls.
 */
package app.chatmedia

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import api.ApiHolder
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.DownloadGift
import com.zendeto.chat.common.net.entity.PanelGift
import com.zendeto.chat.common.view.GiftView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.ApiRepo

/** Gifts and their animations. */
class GiftAnimator {
    /** The gifts whose animation files are to be kept on the device; empty when the request fails. */
    fun loadDownloadGifts(onLoaded: (List<DownloadGift>) -> Unit) {
        // The request runs in a new main-thread scope rather than a caller's lifecycle scope, so
        // onLoaded is called on the main thread.
        MainScope().launch {
            val response = ApiRepo().request(false) { ApiHolder.giftApi().getDownloadGifts() }
            // Missing data and a missing list both become an empty list, so onLoaded is always
            // called with a list.
            onLoaded(response.data?.list.orEmpty())
        }
    }

    /**
     * Opens the gift panel, whose tap sends a gift of [type] to [targetId]. [onChange] hears the panel show, with -1 rows
     * (the list gives up one panel height), and hide, with 1 (the list takes that height back).
     */
    @Suppress("UNUSED_PARAMETER")
    fun showGiftPanel(
        ctx: Context, scope: LifecycleCoroutineScope, targetId: String, frontPage: String, type: Int,
        onChange: (visible: Boolean, rows: Int) -> Unit,
    ) {
        // The request runs in the caller's lifecycle scope, so leaving the screen cancels a fetch
        // that is still running and no panel opens.
        scope.launch {
            // Without data or a list, no panel opens and no error is shown.
            val gifts = ApiRepo().request { ApiHolder.giftApi().getPanelGifts() }.data?.list ?: return@launch
            // A tap only starts a send and does not close the panel, so each tap sends one more
            // gift.
            val panel = GiftPanel(ctx, gifts, onChange) { gift ->
                scope.launch {
                    // The send result is not checked here, so a failed send shows nothing.
                    ApiRepo().request { ApiHolder.giftApi().sendGift(BaseRequest(targetUid = targetId, id = gift.id, type = type)) }
                }
            }
            // XPopup then calls the panel's onCreate, and later onShow and onDismiss, which report
            // to onChange.
            XPopup.Builder(ctx).asCustom(panel).show()
        }
    }

    /** The view gifts play on over [fragment]'s screen, made and laid over it when there is none yet. */
    fun attachGiftView(fragment: Fragment, view: GiftView?, ctx: Context): GiftView? {
        // An existing view is returned unchanged, so repeated calls never stack a second overlay.
        if (view != null) return view
        // A detached fragment, or a decor view that is not a ViewGroup, gives null and nothing is
        // added.
        val parent = fragment.activity?.window?.decorView as? ViewGroup ?: return null
        return GiftView(ctx).also {
            // The view is added last to the decor view, so it is centred and drawn above
            // everything else in the window.
            parent.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /** Shows the gift of [url] on [view]; [level] is the gift's rank and does not change how it shows here. */
    @Suppress("UNUSED_PARAMETER")
    fun playGift(view: GiftView?, url: String?, level: Int?) {
        view ?: return
        // Glide.with(view) ties the load to the screen that holds the view.
        Glide.with(view).load(url).into(view)
    }

    /** Removes [view] from the screen it was laid over. */
    @Suppress("UNUSED_PARAMETER")
    fun release(ctx: Context?, view: GiftView?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Nothing is held while the screen is away. */
    fun resume() {}

    /**
     * The bottom sheet behind showGiftPanel lists every panel gift and passes the tapped gift to
     * onPick.
     */
    private class GiftPanel(
        context: Context,
        private val gifts: List<PanelGift>,
        private val onChange: (Boolean, Int) -> Unit,
        private val onPick: (PanelGift) -> Unit,
    ) : BottomPopupView(context) {
        override fun getImplLayoutId() = R.layout.popup_gift_panel

        override fun onCreate() {
            // requireViewById throws unless popup_gift_panel contains rvGift.
            requireViewById<RecyclerView>(R.id.rvGift).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = gifts.size

                // Each row is a centred white TextView built in code, with 24 px padding above and
                // below, since setPadding takes pixels.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24); setTextColor(Color.WHITE) }
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val gift = gifts[position]
                    (holder.itemView as TextView).text = "${gift.name}\n${gift.price}"
                    // The listener is set again on every bind, replacing the recycled row's
                    // listener, so a tap sends the gift that row now shows.
                    holder.itemView.setOnClickListener { onPick(gift) }
                }
            }
        }

        /**
         * Showing reports -1 and dismissing reports +1, so one full show-and-hide cycle adds up to
         * 0.
         */
        override fun onShow() = onChange(true, -1)

        override fun onDismiss() = onChange(false, 1)
    }

    companion object {
        /**
         * Created eagerly with the companion, and all callers share it.
         */
        private val instance = GiftAnimator()

        fun getInstance(): GiftAnimator = instance
    }
}
