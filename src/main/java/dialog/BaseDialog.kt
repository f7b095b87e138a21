/*
 * Base for full-screen dialogs. Each subclass names a layout id, and onCreate inflates that layout
 * and sets it as the dialog's content.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

/** A dialog that shows the layout of [getLayoutId] as its [rootView], over the whole screen with the layout's own background. */
abstract class BaseDialog(context: Activity) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // rootView is set only here, so reading it before the dialog is created throws.
        rootView = layoutInflater.inflate(getLayoutId(), null)
        setContentView(rootView)
    }
}
