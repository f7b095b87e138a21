/*
 * Binds each ImMessageInfo to one item layout that carries both a centred tip line and a full
 * message row, and switches parts on or off per message. onBindViewHolder first picks tip or row
 * by msgType. For a row it mirrors the layout for own messages, shows either the image or the text
 * (a duration string for voice), and sets a status label. Taps and long presses go to the
 * MessageClickListener given to setOnItemClickListener. The adapter never changes the list itself,
 * so the caller edits it and then calls refreshItem or refreshAll.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendeto.chat.common.extension.loadCircleImage
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.ImMessageInfo
import com.zendeto.chat.im.R
import listener.MessageClickListener

/**
 * The rows of a chat, over the screen's own list: own messages on the right, the peer's on the left, text, image and
 * voice, and tips (recall, gold) across the middle. A failed own message taps to resend.
 */
class MessageListAdapter(private val list: ArrayList<ImMessageInfo>) : RecyclerView.Adapter<MessageListAdapter.Holder>() {
    /**
     * Null until setOnItemClickListener is called; every handler calls it with ?., so clicks
     * before then are dropped.
     */
    private var listener: MessageClickListener? = null

    /**
     * Views are looked up once per inflated row; requireViewById throws if item_message lacks any
     * of these ids, so every row must carry the tip and the full message row alike.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tip: TextView = view.requireViewById(R.id.tvTip)
        val row: View = view.requireViewById(R.id.llMessage)
        val avatar: ImageView = view.requireViewById(R.id.ivAvatar)
        val content: TextView = view.requireViewById(R.id.tvContent)
        val image: ImageView = view.requireViewById(R.id.ivImage)
        val income: TextView = view.requireViewById(R.id.tvIncome)
        val status: TextView = view.requireViewById(R.id.tvStatus)
    }

    fun setOnItemClickListener(listener: MessageClickListener) {
        this.listener = listener
    }

    /**
     * Gives null rather than throwing for a position outside the list, such as -1 or list.size.
     */
    fun getItem(pos: Int): ImMessageInfo? = list.getOrNull(pos)

    /** Kind 4 refreshes the rows from [position] to the end, any other kind the row at [position]. */
    fun refreshItem(kind: Int, position: Int) {
        // itemCount - position counts the rows up to the end: with 10 rows and position 7, rows 7,
        // 8 and 9 are refreshed.
        if (kind == 4) notifyItemRangeChanged(position, itemCount - position) else notifyItemChanged(position)
    }

    /**
     * Redraws every row without per-item change animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() = notifyDataSetChanged()

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = list[position]
        // Messages of type 531 or 512 show only the tip line; every other type goes on to the full
        // row.
        val isTip = info.msgType == 531 || info.msgType == 512
        holder.tip.isVisible = isTip
        holder.row.isVisible = !isTip
        // The tip text is set even for normal messages, where it stays hidden; a null extra shows
        // as empty text.
        holder.tip.text = info.extra?.toString()
        // Tip rows stop here, so their avatar, bubble and status keep whatever this recycled
        // holder last bound; only row.isVisible = false hides them.
        if (isTip) return
        // RTL mirrors the row, putting the avatar and bubble of own messages on the right without
        // a second layout.
        holder.row.layoutDirection = if (info.isSelf) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        holder.avatar.loadCircleImage(info.faceUrl, 0)
        // Only image messages use the image view; every other type, including sound, uses the text
        // view.
        val isImage = info.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
        holder.image.isVisible = isImage
        holder.content.isVisible = !isImage
        if (isImage) holder.image.loadImage(info.extra?.toString())
        // The text is set even when it is hidden behind an image; a sound message shows its
        // duration formatted into R.string.msg_voice instead of extra.
        holder.content.text = if (info.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            holder.itemView.context.getString(R.string.msg_voice, info.duration)
        } else info.extra?.toString()
        // Any null along this chain, or an empty string, hides the income label.
        val income = info.localCustomBean?.msgIncomeBean?.income
        holder.income.isVisible = !income.isNullOrEmpty()
        holder.income.text = income
        // Status shows only on own messages; the when order lets sending and failed win over read,
        // and read over unread.
        holder.status.isVisible = info.isSelf
        holder.status.setText(when {
            info.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> R.string.msg_sending
            info.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> R.string.msg_failed
            info.peerRead -> R.string.msg_read
            else -> R.string.msg_unread
        })
        // A tap resends only while the message is in the failed state; the listener gets the
        // status view, the bind-time position and the message.
        holder.status.setOnClickListener { if (info.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) listener?.onResendClick(it, position, info) }
        holder.avatar.setOnClickListener { listener?.onAvatarClick(it, position, info) }
        // The long press goes on whichever bubble is visible, and returning true consumes it.
        val bubble = if (isImage) holder.image else holder.content
        bubble.setOnLongClickListener { listener?.onMessageLongClick(it, position, info); true }
    }
}
