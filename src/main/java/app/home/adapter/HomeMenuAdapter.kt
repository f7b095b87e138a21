/*
 * Shows the recommended menu modules from homeInfo as cards whose background image, sizes and text
 * placement depend on how many modules there are. Setting homeInfo redraws all rows. Each bind
 * reads the module, the shared selectedPosition and the attached RecyclerView to size both the
 * card and the list. A tap routes by module type. Types 2 and 3 record lastClickedPosition and ask
 * HomeViewModel to select or deselect, behind a permission check. The selection mark itself moves
 * only through toggleSelection or restoreSelection.
 */
package app.home.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.WebUrls
import app.chatmedia.Router
import app.chatmedia.UserInfoStore
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.extension.setRoundCorner
import com.zendeto.chat.common.net.entity.HomeInfoBean
import com.zendeto.chat.common.net.entity.HomeMenuBean
import databinding.ItemHomeMenuBinding
import router.AppRouter
import app.ui.ScreenUtils
import util.ViewClickUtils
import viewmodel.HomeViewModel

class HomeMenuAdapter(
    val viewModel: HomeViewModel
) : RecyclerView.Adapter<HomeMenuAdapter.MenuViewHolder>() {

    /**
     * Because these live in a companion object, both positions are shared by every HomeMenuAdapter
     * instance and outlive any single adapter, so a new adapter starts with the selection the last
     * one left.
     */
    companion object SelectionState {
        /**
         * RecyclerView.NO_POSITION means nothing is selected.
         */
        var selectedPosition: Int = RecyclerView.NO_POSITION
        /**
         * Read by restoreSelection(true) to reapply the module the user last tapped.
         */
        var lastClickedPosition: Int = RecyclerView.NO_POSITION // 记录最后一次点击的位置
    }

    inner class MenuViewHolder(
        val binding: ItemHomeMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.bgIv.setRoundCorner(
                ScreenUtils.dp2px(12f)
            )
        }
    }

    /**
     * Set in onAttachedToRecyclerView and null before that, so the list-height writes in
     * onBindViewHolder are skipped until attach.
     */
    var recyclerView: RecyclerView? = null

    var homeInfo: HomeInfoBean? = null
        set(value) {
            field = value
            // Every row is rebound, and rows come and go with the module count, because the
            // background URL and the layout depend on the total item count.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return homeInfo?.recommendModule?.size ?: 0
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // If the list is null the row is left as it was bound before.
        val bean = homeInfo?.recommendModule?.get(position) ?: return
        holder.binding.apply {

            selectedIv.visibility =
                if (selectedPosition == position) View.VISIBLE else View.GONE
            bgIv.loadImage(
                getBackgroundUrl(bean)
            )
            // Params are built on each bind because the binding is inflated without a parent. A
            // single module gets the screen width minus 32dp, so a 360dp screen gives a 328dp
            // card. Two or more modules fill the parent width.
            root.layoutParams = ViewGroup.MarginLayoutParams(
                if (itemCount == 1) {
                    ScreenUtils.getScreenWidth(bgIv.context) - ScreenUtils.dp2px(32f)
                } else {
                    ViewGroup.MarginLayoutParams.MATCH_PARENT
                },
                ScreenUtils.dp2px(98f)
            )
            titleTv.text =
                bean.title
            subtitleTv.text =
                bean.subtitle
            textContainer.apply {
                // With three or more modules, the card is 90dp and the list is 98dp. Text and the
                // selection mark are centered horizontally, and the text sits below 44dp of top
                // padding. Writing recyclerView's params makes the list's own height follow the
                // module count.
                if (itemCount > 2) {
                    layoutParams.height = ScreenUtils.dp2px(90f)
                    holder.binding.bgIv.layoutParams.height = ScreenUtils.dp2px(90f)
                    recyclerView?.layoutParams?.height = ScreenUtils.dp2px(98f)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(0, ScreenUtils.dp2px(44f), 0, 0)

                    // 处理LayoutParams类型转换
                    (holder.binding.selectedIv.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        marginStart = 0
                    }
                } else {
                    // With one or two modules, the card is 70dp and the list is 78dp, and the text
                    // is vertically centered after 16dp of start padding. Removing the centering
                    // rule here is needed because a recycled holder may still carry it from a
                    // larger count.
                    layoutParams.height = ScreenUtils.dp2px(70f)
                    holder.binding.bgIv.layoutParams.height = ScreenUtils.dp2px(70f)
                    recyclerView?.layoutParams?.height = ScreenUtils.dp2px(78f)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(ScreenUtils.dp2px(16f), 0, 0, 0)
                    (holder.binding.selectedIv.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        marginStart = ScreenUtils.dp2px(24f)
                    }
                }
            }
            // The listener is replaced on each bind, so it captures the current module and
            // position.
            ViewClickUtils.setOnClick(holder.binding.root) {
                handleMenuClick(bean, position, this@HomeMenuAdapter, it)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuViewHolder {
        return MenuViewHolder(
            ItemHomeMenuBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )
    }

    private fun handleMenuClick(
        bean: HomeMenuBean,
        position: Int,
        adapter: HomeMenuAdapter,
        view: View
    ) {
        // Types other than 1 to 4 do nothing on tap.
        when (bean.type) {
            1 -> Router.openWebInternal(WebUrls.inviterUrl)
            2, 3 -> {
                val isSelecting = position != selectedPosition
                lastClickedPosition = position // 记录最后点击位置（无论选中或反选）

                // With permission, a select still passes through checkPermission and reaches
                // selectMenu(type, true) only in its callback, while a deselect calls
                // selectMenu(type, false) directly. Without permission, DefaultNavigateAction is
                // passed instead and the view model is not called.
                if (UserInfoStore.instance.hasPermission()) {
                    if (isSelecting) {
                        UserInfoStore.instance.checkPermission {
                            adapter.viewModel.selectMenu(bean.type, true)
                        }
                    } else {
                        adapter.viewModel.selectMenu(bean.type, false)
                    }
                } else {
                    UserInfoStore.instance.checkPermission(DefaultNavigateAction.instance)
                }
            }

            4 -> AppRouter.navigate("/tips/tips")
        }
    }

    /**
     * Example: with selectedPosition 0 and lastClickedPosition 2, shouldSelect true moves the mark
     * to row 2; if both are 2, nothing happens. shouldSelect false always ends with no selection,
     * since toggleSelection(NO_POSITION) sets NO_POSITION in either branch.
     */
    fun restoreSelection(shouldSelect: Boolean) {
        // 根据参数决定恢复到哪个状态
        // 当 shouldSelect=true 时：恢复到最后一次点击的状态
        // 当 shouldSelect=false 时：清除选中状态
        val targetPosition = if (shouldSelect) {
            if (lastClickedPosition != selectedPosition) {
                lastClickedPosition
            } else {
                // 如果最后点击就是当前选中状态，不改变
                return
            }
        } else {
            RecyclerView.NO_POSITION
        }

        // 统一处理选中状态更新
        toggleSelection(targetPosition)
    }

    /**
     * Example: with row 1 selected, toggleSelection(3) marks row 3 and rebinds rows 1 and 3.
     * Calling toggleSelection(3) again clears the mark. Rebinding both the old and the new
     * position moves the mark from one row to the other.
     */
    fun toggleSelection(position: Int) {
        val previousPosition = selectedPosition

        // 如果点击的是当前已选中的项，则取消选择
        if (position == previousPosition) {
            selectedPosition = RecyclerView.NO_POSITION // 取消选择
        } else {
            selectedPosition = position // 否则选择新的项
        }

        // 更新UI
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    // 背景图按“菜单数量_菜单类型”取
    fun getBackgroundUrl(bean: HomeMenuBean): String? {
        // Example: three modules and a type 2 module give the key "3_2". A count or type outside 1
        // to 4 finds no key and yields null.
        return backgroundUrls[itemCount.toString() + "_" + bean.type]
    }

    /**
     * One entry for each module count from 1 to 4 paired with each type from 1 to 4, sixteen in
     * all.
     */
    val backgroundUrls: Map<String, String> = mapOf(
        "1_1" to "https://static.cdn.example/app/android/home/bg_home_menu_1_1.webp",
        "1_2" to "https://static.cdn.example/app/android/home/bg_home_menu_1_2.webp",
        "1_3" to "https://static.cdn.example/app/android/home/bg_home_menu_1_3.webp",
        "1_4" to "https://static.cdn.example/app/android/home/bg_home_menu_1_4.webp",
        "2_1" to "https://static.cdn.example/app/android/home/bg_home_menu_2_1.webp",
        "2_2" to "https://static.cdn.example/app/android/home/bg_home_menu_2_2.webp",
        "2_3" to "https://static.cdn.example/app/android/home/bg_home_menu_2_3.webp",
        "2_4" to "https://static.cdn.example/app/android/home/bg_home_menu_2_4.webp",
        "3_1" to "https://static.cdn.example/app/android/home/bg_home_menu_3_1.webp",
        "3_2" to "https://static.cdn.example/app/android/home/bg_home_menu_3_2.webp",
        "3_3" to "https://static.cdn.example/app/android/home/bg_home_menu_3_3.webp",
        "3_4" to "https://static.cdn.example/app/android/home/bg_home_menu_3_4.webp",
        "4_1" to "https://static.cdn.example/app/android/home/bg_home_menu_4_1.webp",
        "4_2" to "https://static.cdn.example/app/android/home/bg_home_menu_4_2.webp",
        "4_3" to "https://static.cdn.example/app/android/home/bg_home_menu_4_3.webp",
        "4_4" to "https://static.cdn.example/app/android/home/bg_home_menu_4_4.webp"
    )


    /**
     * A function object, so one instance can be handed to checkPermission. Invoking it opens
     * WebUrls.fePermissionUrl through Router.
     */
    internal class DefaultNavigateAction : (() -> Unit) {
        override fun invoke() {
            Router.openWebInternal(WebUrls.fePermissionUrl)
        }

        companion object {
            val instance: DefaultNavigateAction = DefaultNavigateAction()
        }
    }
}
