package app.ui.text

import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView

object TextHelper {
    // Replaces the text of the view and puts the caret back where it was; does nothing when skip is set.
    fun setTextKeepSelection(
        view: TextView,
        text: String?,
        skip: Boolean
    ) {
        var newText = SpannableStringBuilder(text)
        if (skip) {
            return
        }
        // Read before the text is replaced, because assigning new text resets the caret position.
        val selectionStart = view.selectionStart
        view.text = newText
        if (view is EditText) {
            view.setSelection(minOf(selectionStart, view.text.length))
        }
    }
}
