/*
 * A plain RecyclerView holder over one item view, for lists to extend.
 */
package com.zendeto.chat.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
