/*
 * A bottom popup gives a user's detail page a four-column grid of actions: follow or unfollow, add
 * to or remove from the blacklist, and report. The adapter fills parallel icon and title lists
 * once, when it is built, and on a tap it picks the action by the tapped cell's icon resource id.
 * The popup is dismissed after each tap. A follow result returns through onFollowChanged, and
 * blacklist changes go through the supplied view model. The companion show call first dismisses
 * any earlier popup still held by its soft reference.
 */
package com.zendeto.chat.home.ui.detail

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.ViewClickUtils
import com.lxj.xpopup.core.BottomPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.base.BaseDialog
import com.zendeto.chat.common.dialog.SetRemarkDialog
import com.zendeto.chat.common.extension.setIconTop
import com.zendeto.chat.common.net.entity.ShareBean
import com.zendeto.chat.common.net.entity.UserDetailBean
import com.umeng.socialize.ShareAction
import com.umeng.socialize.ShareContent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.SinaShareContent
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMediaObject
import databinding.ShareItemBinding
import java.lang.ref.SoftReference
import com.lxj.xpopup.XPopup
import router.AppRouter
import user.FollowManager
import app.chatmedia.UserInfoStore
import viewmodel.BlacklistViewModel

/**
 * activity serves as the popup's context, the adapter's inflater source, the context for the
 * thumbnail image and the host for the share calls.
 */
class UserDetailShareDialog(
    val activity: FragmentActivity,
    val bean: UserDetailBean,
    val viewModel: BlacklistViewModel,
    val onFollowChanged: (UserDetailBean) -> Unit
) : BottomPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_share

    override fun onCreate() {
        super.onCreate()

        ViewClickUtils.setOnClick(findViewById<View>(R.id.cancelTv)!!, false) {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            setHasFixedSize(true)
            // The init block adds three entries, so with four columns every cell fits in a single
            // row.
            layoutManager = GridLayoutManager(activity, 4)
            adapter = ShareAdapter(activity, bean)
        }
    }

    /**
     * Declared inner so a click can reach the outer popup's follow, share, dismiss and viewModel.
     */
    inner class ShareAdapter(val activity: FragmentActivity, val userDetailBean: UserDetailBean) : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

        /**
         * The two lists run in parallel: index i in both describes the same cell, so entries must
         * be appended in pairs. The icon id also picks the action in the click handler, so each
         * icon may appear only once.
         */
        val iconIds: MutableList<Int> = ArrayList()
        val titleIds: MutableList<Int> = ArrayList()

        init {
            // A non-null follow state from FollowManager overrides the bean's own flag. For
            // example, if the bean says followed but the manager returns false, the grid offers
            // the follow entry.
            val isFollow = FollowManager.instance.getFollowState(userDetailBean.uid) ?: userDetailBean.isFollow
            if (isFollow) {
                iconIds.add(R.mipmap.share_attention_no)
                titleIds.add(R.string.attention_no)
            } else {
                iconIds.add(R.mipmap.share_attention)
                titleIds.add(R.string.follow)
            }

            iconIds.add(R.mipmap.share_black)
            // The label is chosen from isBlack when the adapter is built, and the click branch
            // reads isBlack again at tap time.
            titleIds.add(if (userDetailBean.isBlack) R.string.black_list_remove else R.string.black_list_add)

            iconIds.add(R.mipmap.share_report)
            titleIds.add(R.string.report)
        }

        override fun getItemCount() = iconIds.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.run {
                itemTv.setIconTop(iconIds[position])
                itemTv.setText(titleIds[position])
                // position is captured when the view is bound, and the click looks up iconIds with
                // that value.
                ViewClickUtils.setOnClick(root) {
                    // ShareBean.get is called on every tap, whatever the action. share accepts a
                    // null result and does nothing with it.
                    val shareBean = ShareBean.get(userDetailBean)
                    val iconId = iconIds[position]
                    when (iconId) {
                        R.mipmap.share_attention -> {
                            follow(true)
                        }
                        R.mipmap.share_attention_no -> {
                            follow(false)
                        }
                        R.mipmap.share_wx -> {
                            share(shareBean, SHARE_MEDIA.WEIXIN)
                        }
                        R.mipmap.share_wx_moment -> {
                            share(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE)
                        }
                        R.mipmap.share_report -> {
                            AppRouter.navigate("/common/report", userDetailBean.uid)
                        }
                        R.mipmap.share_black -> {
                            UserInfoStore.instance.runChecked {
                                // Removal happens at once. Adding first shows a confirmation, and
                                // addToBlacklist runs only from its confirm callback.
                                if (userDetailBean.isBlack) {
                                    viewModel.removeFromBlacklist(userDetailBean)
                                } else {
                                    BaseDialog.show(
                                        context,
                                        context.getString(com.zendeto.chat.home.R.string.black_tips_title),
                                        context.getString(R.string.black_tips_content),
                                        cancelStr = "取消", onConfirmClick = { viewModel.addToBlacklist(userDetailBean) }
                                    )
                                }
                            }
                        }
                        R.mipmap.share_set_remark->{
                            UserInfoStore.instance.runChecked {
                                SetRemarkDialog.show(context, userDetailBean.uid, userDetailBean.remark)
                            }
                        }
                    }
                    // This runs after every branch, and also when no branch matches, so the popup
                    // closes while a follow request or a confirmation dialog may still be pending.
                    dismiss()
                }
            }
        }

        inner class ViewHolder(val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ShareItemBinding.inflate(activity.layoutInflater))
        }
    }

    /**
     * Builds a web link card from the bean's URL, title, subtitle and thumbnail. A null shareBean
     * produces no share.
     */
    fun share(shareBean: ShareBean?, media: SHARE_MEDIA) {
        UserInfoStore.instance.runChecked {
            if (shareBean != null) {
                val web = UMWeb(shareBean.shareUrl)
                web.setTitle(shareBean.shareTitle)
                web.setDescription(shareBean.sharedSubtitle)
                web.setThumb(UMImage(activity, shareBean.sharePic))
                doShare(web, media)
            }
        }
    }

    private fun follow(isFollow: Boolean) {
        // The bean is mutated only inside the callback, and onFollowChanged then receives that
        // same mutated instance rather than a copy.
        FollowManager.instance.follow(bean.uid, isFollow) {
            if (isFollow) {
                bean.doFollow()
            } else {
                bean.doNoFollow()
            }
            onFollowChanged.invoke(bean)
        }
    }

    private fun doShare(mMedia: UMediaObject, media: SHARE_MEDIA) {
        // Weibo is shared through its own SDK, other platforms through ShareAction
        if (SHARE_MEDIA.SINA == media) {
            val shareContent = ShareContent()
            shareContent.mMedia = mMedia
            // The message is built with the fileprovider authority string. Because weiboApi is
            // nullable, the share is skipped when it is null.
            val weiboMessage = SinaShareContent(shareContent).getMessage(activity, true, "com.zendeto.chat.fileprovider")
            BaseApplication.instance.weiboApi?.shareMessage(activity, weiboMessage, false)
        } else {
            val shareAction = ShareAction(activity)
            // Only UMWeb and UMImage are attached. Any other media type reaches setPlatform with
            // no media.
            if (mMedia is UMWeb) {
                shareAction.withMedia(mMedia)
            } else if (mMedia is UMImage) {
                shareAction.withMedia(mMedia)
            }
            shareAction.setPlatform(media).share()
        }
    }

    companion object {
        // The last shown dialog, dismissed when a new one is shown
        var instance: SoftReference<UserDetailShareDialog>? = null
        fun show(
            context: FragmentActivity,
            bean: UserDetailBean,
            viewModel: BlacklistViewModel,
            onFollowChanged:(UserDetailBean)->Unit
        ) {
            // If the reference is null or already cleared, nothing is dismissed.
            instance?.get()?.dismiss()
            val dialog = UserDetailShareDialog(context, bean, viewModel, onFollowChanged)
            XPopup.Builder(context).asCustom(dialog).show()
            // The reference is replaced only after the new popup has been shown.
            instance = SoftReference(dialog)
        }
    }
}
