package com.zendeto.chat.common.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.zendeto.chat.common.base.BaseApplication

object AppToast {
    fun show(text: String) {
        Toast.makeText(BaseApplication.instance, text, Toast.LENGTH_SHORT).show()
    }

    fun show(@StringRes text: Int) = show(BaseApplication.instance.getString(text))
}
