package com.zendeto.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendeto.chat.common.R

/** Two lines: android:hint gives the first, android:text the second; the page sets the other. */
class TwoLineTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val firstLine = TextView(context).apply { textSize = 18f; setTextColor(ContextCompat.getColor(context, R.color.text_main)) }
    private val secondLine = TextView(context).apply { textSize = 12f; setTextColor(ContextCompat.getColor(context, R.color.text_sub)) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(firstLine)
        addView(secondLine)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        secondLine.text = a.getText(0)
        firstLine.text = a.getText(1)
        a.recycle()
    }

    fun setFirstLineText(text: String) {
        firstLine.text = text
    }

    fun setSecondLineText(text: String) {
        secondLine.text = text
    }
}
