/*
 * RecyclerView adapter that shows each sign-in day as one TextView, the day above its reward,
 * selected when that day is signed.
 */
package app.sign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeto.chat.common.net.entity.SignIn
import com.zendeto.chat.home.R

/** The days of the sign-in week with their rewards. */
class SignInAdapter(private val items: MutableList<SignIn>) : RecyclerView.Adapter<SignInAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast requires item_sign_in's root to be a TextView; any other root throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val day = items[position]
        holder.text.text = "${day.day}\n${day.reward}"
        /**
         * Only an isSigned of exactly 1 counts as signed; 0 or any other value leaves the view
         * unselected.
         */
        holder.text.isSelected = day.isSigned == 1
    }

    override fun getItemCount() = items.size
}
