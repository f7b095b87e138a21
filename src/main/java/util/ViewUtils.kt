package util

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Selects [view] and clears the selection of the views beside it. */
    fun markSelected(view: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) parent.getChildAt(i).isSelected = false
        }
        view.isSelected = true
    }
}
