/*
 * A View.OnClickListener re-declared as a Kotlin interface whose onClick takes a nullable view.
 */
package app.ui

import android.view.View

interface ClickListener : View.OnClickListener {
    override fun onClick(v: View?)
}
