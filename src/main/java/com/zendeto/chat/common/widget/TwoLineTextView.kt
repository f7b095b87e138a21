package com.zendeto.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** Two lines: android:hint gives the first, android:text the second; the page sets the other. */
class TwoLineTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val firstLine = TextView(context).apply { textSize = 18f; setTextColor(0xFF222222.toInt()) }
    private val secondLine = TextView(context).apply { textSize = 12f; setTextColor(0xFF888888.toInt()) }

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
