/*
 * Resolves the white colour resource through the application, so BaseApplication.onCreate must
 * have run first.
 */
package com.zendeto.chat.common.base

import androidx.core.content.ContextCompat
import com.zendeto.chat.common.R

/** The app's system bar colours. */
object AppColors {
    fun navigationBarColor(): Int = ContextCompat.getColor(BaseApplication.instance, R.color.white)
}
