/*
 * Drives selector drawables by setting the selected state on views.
 */
package util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object ViewUtils {
    /** A talk button shows as pressed while it records ([normal] false) and as at rest otherwise. */
    fun updateState(view: TextView, normal: Boolean) {
        // When normal is false the view is selected, so its selector shows the pressed look.
        view.isSelected = !normal
    }

    /** Selects [view] and clears the selection of the views beside it. */
    fun markSelected(view: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) parent.getChildAt(i).isSelected = false
        }
        // Every child, this view included, is cleared before this line; without a ViewGroup parent
        // only this view changes.
        view.isSelected = true
    }
}
