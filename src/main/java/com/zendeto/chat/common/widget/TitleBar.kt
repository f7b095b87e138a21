package com.zendeto.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendeto.chat.common.R

/** A screen's title with a back button; the title comes from android:text or setTitle. */
class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val back = TextView(context).apply { text = "‹"; textSize = 28f; setPadding(32, 0, 32, 0) }
    private val title = TextView(context).apply { textSize = 17f; setTextColor(ContextCompat.getColor(context, R.color.text_main)) }

    init {
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        title.text = a.getText(0)
        a.recycle()
    }

    fun setIvBackClick(onBack: () -> Unit) {
        back.setOnClickListener { onBack() }
    }

    fun setTitle(text: String) {
        title.text = text
    }
}
