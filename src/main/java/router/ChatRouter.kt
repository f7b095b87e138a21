/*
 * Routes to the message detail screen, handing it the user's uid, head and name packed in an
 * ImBean.
 */
package router

import com.zendeto.chat.common.net.entity.ImBean

/** Opens the one-to-one chat with a user. */
object ChatRouter {
    fun openChat(uid: String?, head: String?, name: String?) = AppRouter.navigate("/message/detail", ImBean(uid, head, name))
}
