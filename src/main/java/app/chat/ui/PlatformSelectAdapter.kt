/*
 * Shows payment platforms as selectable rows in a RecyclerView and reports the chosen platform
 * type. setup picks the column count from which of the two known types are present, preselects the
 * stored or default type, and installs a fresh adapter. Each row tap moves the shared companion
 * selectedPosition, rebinds the old and new rows, calls onSelected and saves the type under
 * PAY_MODE_KEY, so the next setup restores that choice.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.MMKVUtil
import app.ui.ScreenUtils
import app.widget.SpaceItemDecoration
import com.zendeto.chat.common.R
import com.zendeto.chat.common.databinding.ItemPayPlatformBinding
import com.zendeto.chat.common.extension.setTextColorRes
import com.zendeto.chat.common.net.entity.Platform

class PlatformSelectAdapter(
    val platforms: List<Platform>?,
    val onSelected: (type: String?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null platform list shows no rows.
        return platforms?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PlatformViewHolder)?.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlatformViewHolder(ItemPayPlatformBinding.inflate(LayoutInflater.from(parent.context)))
    }

    inner class PlatformViewHolder(val binding: ItemPayPlatformBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val platform = platforms?.get(position)
            // Only the row whose position equals the shared selectedPosition gets the outlined
            // background; every other row gets the plain one.
            binding.contentLayout.setBackgroundResource(
                if (selectedPosition == position) R.drawable.shape_white28_black1
                else R.drawable.shape_white_28
            )

            // The listener captures this bind's position and platform, and the next bind of this
            // holder replaces it.
            binding.root.setOnClickListener {
                selectItem(position)
                platform?.let {
                    onSelected(it.type)
                    MMKVUtil.putString("PAY_MODE_KEY", it.type)
                }
            }
            // Only WECHAT_PAY and ALI_PAY set an icon, name and text color; for any other type
            // these views are not touched here.
            when (platform?.type) {
                Platform.WECHAT_PAY -> {
                    binding.iconIv.setImageResource(R.mipmap.ic_wechatpay_24)
                    binding.nameTv.text = platform.name
                    binding.nameTv.setTextColorRes(R.color.color_09BB07)
                }

                Platform.ALI_PAY -> {
                    binding.iconIv.setImageResource(R.mipmap.ic_alipay_24)
                    binding.nameTv.text = platform.name
                    binding.nameTv.setTextColorRes(R.color.color_1890FF)
                }
            }
        }

        /**
         * Example: with row 0 selected, tapping row 1 stores 1 and rebinds rows 0 and 1, so row 0
         * loses the outline and row 1 gains it; tapping the already selected row does nothing.
         */
        fun selectItem(position: Int) {
            if (position != selectedPosition) {
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so every adapter instance shares it and it keeps its value
         * between setup calls.
         */
        var selectedPosition = 0
        fun setup(
            recyclerView: RecyclerView,
            list: List<Platform>?,
            defaultType: String?,
            onSelected: (type: String?) -> Unit
        ) {
            // A null or empty list returns before touching the RecyclerView, so its earlier layout
            // manager and adapter stay.
            if (list.isNullOrEmpty()) return
            // defaultType is passed as the fallback for when no choice has been stored.
            val selectedType = MMKVUtil.getString("PAY_MODE_KEY", defaultType)
            ArrayList<String>(list.size).let { types ->
                list.forEach {
                    // When no platform matches the stored type, selectedPosition keeps its earlier
                    // value, which is 0 on first use.
                    if (it.type == selectedType) selectedPosition = list.indexOf(it)
                    types.add(it.type)
                }
                when {
                    types.contains(Platform.WECHAT_PAY) && types.contains(Platform.ALI_PAY) -> {
                        // Removing the first decoration before adding one keeps repeated setup
                        // calls on the same RecyclerView from stacking spacing.
                        if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(
                            0
                        )
                        // Both known types present: two columns with 23dp spacing between items.
                        recyclerView.layoutManager =
                            GridLayoutManager(recyclerView.context, 2)
                        recyclerView.addItemDecoration(
                            SpaceItemDecoration(
                                ScreenUtils.dp2px(23f), false
                            )
                        )
                        recyclerView.adapter = PlatformSelectAdapter(list, onSelected)
                    }

                    // Only one known type present: one column with no spacing decoration; if
                    // neither is present, no branch runs and the RecyclerView is left unchanged.
                    types.contains(Platform.WECHAT_PAY) || types.contains(Platform.ALI_PAY) -> {
                        if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(
                            0
                        )
                        recyclerView.layoutManager =
                            GridLayoutManager(recyclerView.context, 1)
                        recyclerView.adapter = PlatformSelectAdapter(list, onSelected)
                        // A lone platform has no alternative to tap, so it is reported at once;
                        // this path does not write PAY_MODE_KEY.
                        if(list.size ==1)onSelected(list.first().type)
                    }
                }
            }
        }
    }
}
