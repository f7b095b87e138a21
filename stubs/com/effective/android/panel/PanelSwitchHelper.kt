// Stand-in for the panel switch library (PanelSwitchHelper): switches an input area between the soft keyboard, one of its
// panels and neither. The panels are the PanelView children of a PanelSwitchLayout; each opens by a tap on its trigger view.
package com.effective.android.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

class PanelSwitchHelper private constructor(private val builder: Builder, private val root: View) {
    private val panels = ArrayList<PanelView>()
    private val editText: EditText? = find(root, EditText::class.java).firstOrNull()
    private var state = STATE_NONE

    init {
        find(root, PanelView::class.java).forEach { panel ->
            panels.add(panel)
            panel.visibility = View.GONE
            root.findViewById<View>(panel.triggerViewId)?.setOnClickListener { view ->
                builder.clickListeners.forEach { it.clickBefore?.invoke(view) }
                if (panel.visibility == View.VISIBLE) toKeyboardState(true) else showPanel(panel)
            }
        }
        // A tap on the input brings the keyboard; focus alone (as at start) does only while a panel is open.
        editText?.setOnClickListener { if (state != STATE_KEYBOARD) toKeyboardState(false) }
        editText?.setOnFocusChangeListener { view, hasFocus ->
            builder.focusListeners.forEach { it.focusChange?.invoke(view, hasFocus) }
            if (hasFocus && state == STATE_PANEL) toKeyboardState(false)
        }
    }

    /** Shows the keyboard for the input; [async] is kept for the library's call form. */
    @Suppress("UNUSED_PARAMETER")
    fun toKeyboardState(async: Boolean = false) {
        panels.forEach { it.visibility = View.GONE }
        editText?.requestFocus()
        editText?.let { imm(it.context).showSoftInput(it, 0) }
        setState(STATE_KEYBOARD, null)
    }

    /** Hides the keyboard and every panel. */
    fun resetState() {
        if (state == STATE_NONE) return
        panels.forEach { it.visibility = View.GONE }
        editText?.let { imm(it.context).hideSoftInputFromWindow(it.windowToken, 0) }
        editText?.clearFocus()
        setState(STATE_NONE, null)
    }

    /** Back press: true when it closed the keyboard or a panel, so the caller keeps the screen. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (state == STATE_NONE) return false
        resetState()
        return true
    }

    private fun showPanel(panel: PanelView) {
        editText?.let { imm(it.context).hideSoftInputFromWindow(it.windowToken, 0) }
        panels.forEach { it.visibility = if (it === panel) View.VISIBLE else View.GONE }
        setState(STATE_PANEL, panel)
    }

    private fun setState(newState: Int, panel: IPanelView?) {
        state = newState
        builder.panelListeners.forEach {
            when (newState) {
                STATE_KEYBOARD -> it.keyboard?.invoke()
                STATE_PANEL -> it.panel?.invoke(panel)
                else -> it.none?.invoke()
            }
        }
    }

    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    class Builder private constructor(private val rootOf: () -> View) {
        constructor(fragment: Fragment) : this({ fragment.requireView() })
        constructor(window: Window, root: View) : this({ root })

        internal val focusListeners = ArrayList<OnEditFocusChangeListenerBuilder>()
        internal val clickListeners = ArrayList<OnViewClickListenerBuilder>()
        internal val panelListeners = ArrayList<OnPanelChangeListenerBuilder>()

        fun addEditTextFocusChangeListener(block: OnEditFocusChangeListenerBuilder.() -> Unit) =
            apply { focusListeners.add(OnEditFocusChangeListenerBuilder().apply(block)) }

        fun addViewClickListener(block: OnViewClickListenerBuilder.() -> Unit) =
            apply { clickListeners.add(OnViewClickListenerBuilder().apply(block)) }

        fun addPanelChangeListener(block: OnPanelChangeListenerBuilder.() -> Unit) =
            apply { panelListeners.add(OnPanelChangeListenerBuilder().apply(block)) }

        /** The keyboard's own state is not reported here: the panel listeners hear every switch. */
        @Suppress("UNUSED_PARAMETER")
        fun addKeyboardStateListener(block: OnKeyboardStateListenerBuilder.() -> Unit) = this

        /**
         * Nothing is logged in this stub, whatever the argument; in the library, logTrack turns
         * its debug log on or off.
         */
        @Suppress("UNUSED_PARAMETER")
        fun logTrack(enable: Boolean) = this

        /** Whether a tap outside the input closes the keyboard or panel; here taps outside leave them as they are. */
        @Suppress("UNUSED_PARAMETER")
        fun setCancelable(cancelable: Boolean) = this

        fun build(): PanelSwitchHelper = PanelSwitchHelper(this, rootOf())
    }

    class OnEditFocusChangeListenerBuilder {
        internal var focusChange: ((View?, Boolean) -> Unit)? = null
        fun onFocusChange(block: (View?, Boolean) -> Unit) { focusChange = block }
    }

    class OnViewClickListenerBuilder {
        internal var clickBefore: ((View?) -> Unit)? = null
        fun onClickBefore(block: (View?) -> Unit) { clickBefore = block }
    }

    class OnPanelChangeListenerBuilder {
        internal var keyboard: (() -> Unit)? = null
        internal var none: (() -> Unit)? = null
        internal var panel: ((IPanelView?) -> Unit)? = null
        fun onKeyboard(block: () -> Unit) { keyboard = block }
        fun onNone(block: () -> Unit) { none = block }
        fun onPanel(block: (IPanelView?) -> Unit) { panel = block }
        /** Sizes do not change here: panels keep their laid-out size. */
        @Suppress("UNUSED_PARAMETER")
        fun onPanelSizeChange(block: (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit) {}
    }

    class OnKeyboardStateListenerBuilder

    private companion object {
        const val STATE_NONE = 0
        const val STATE_KEYBOARD = 1
        const val STATE_PANEL = 2

        fun <T : View> find(view: View, type: Class<T>): List<T> {
            val found = ArrayList<T>()
            if (type.isInstance(view)) found.add(type.cast(view)!!)
            if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(find(view.getChildAt(i), type))
            return found
        }
    }
}
