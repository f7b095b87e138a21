/*
 * A bottom sheet with sample portraits from PortraitAdapter above two action buttons.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.PortraitAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.zendeto.chat.common.R

/** Shows good and bad sample portraits, then takes a photo or picks one from the gallery. */
class ProtraitPicDialog(
    context: Context,
    private val onTakePhoto: () -> Unit,
    private val onGallery: () -> Unit,
) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_portrait_pic

    override fun onCreate() {
        super.onCreate()
        requireViewById<RecyclerView>(R.id.rvSamples).apply {
            // Five samples fit in each row, and more wrap to further rows.
            layoutManager = GridLayoutManager(context, 5)
            adapter = PortraitAdapter()
        }
        // Each button closes the sheet first, then runs its own callback, onTakePhoto or
        // onGallery.
        requireViewById<View>(R.id.tvTakePhoto).setOnClickListener { dismiss(); onTakePhoto() }
        requireViewById<View>(R.id.tvGallery).setOnClickListener { dismiss(); onGallery() }
    }
}
