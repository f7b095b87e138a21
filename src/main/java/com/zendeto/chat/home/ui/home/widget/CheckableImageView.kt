/*
 * Keeps a checked flag on an image view and adds the platform's checked state to its drawable
 * state, so state-list drawables follow the flag.
 */
package com.zendeto.chat.home.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/** A tab icon whose drawable follows the checked state. */
class CheckableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {
    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(value: Boolean) {
        if (checked != value) {
            checked = value
            // Makes onCreateDrawableState run again, which updates the drawable; this is skipped
            // when the value does not change.
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot for the state_checked value merged in below.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
