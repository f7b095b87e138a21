/*
 * One callback per action on a message row; the list's host implements them all.
 */
package listener

import android.view.View
import com.zendeto.chat.common.net.entity.ImMessageInfo

/** What a tap on a message row asks for. */
interface MessageClickListener {
    /**
     * Gets only the id, unlike the others, which get the view, position and row, any of them
     * possibly null.
     */
    fun onMessageIdClick(msgId: String)
    fun onMessageLongClick(view: View?, position: Int, info: ImMessageInfo?)
    fun onResendClick(view: View?, position: Int, info: ImMessageInfo?)
    fun onVideoCallClick(view: View?, position: Int, info: ImMessageInfo?)
    fun onRecallClick(view: View?, position: Int, info: ImMessageInfo?)
    fun onAudioCallClick(view: View?, position: Int, info: ImMessageInfo?)
    fun onAvatarClick(view: View?, position: Int, info: ImMessageInfo?)
}
