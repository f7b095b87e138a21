// Stand-in for the panel switch library's panel (PanelView): holds the layout of app:panel_layout and opens on a tap
// on the view of app:panel_trigger.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.effective.android.panel.R

interface IPanelView

class PanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IPanelView {
    val triggerViewId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PanelView)
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, View.NO_ID)
        val layout = a.getResourceId(R.styleable.PanelView_panel_layout, 0)
        a.recycle()
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this, true)
    }
}
