package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

/** A dialog that shows the layout of [getLayoutId] as its [rootView]. */
abstract class BaseDialog(context: Activity) : Dialog(context) {
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = layoutInflater.inflate(getLayoutId(), null)
        setContentView(rootView)
    }
}
