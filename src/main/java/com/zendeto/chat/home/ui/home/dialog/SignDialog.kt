package com.zendeto.chat.home.ui.home.dialog

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.chatmedia.MineViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.home.R

/** The daily sign-in: its button signs in through the Mine page's view model, then hands on. */
class SignDialog(context: Context, private val onSigned: () -> Unit) : CenterPopupView(context) {
    private val viewModel = ViewModelProvider(context as FragmentActivity)[MineViewModel::class.java]

    override fun getImplLayoutId() = R.layout.dialog_sign

    override fun onCreate() {
        super.onCreate()
        viewModel.myInfo.value?.data?.todaySignInRecord?.let {
            requireViewById<TextView>(R.id.tvSignDays).text = context.getString(R.string.sign_days, it.days)
        }
        requireViewById<TextView>(R.id.btnSign).setOnClickListener {
            viewModel.signSuccess.observeState(this) { onSuccess { dismiss(); onSigned() } }
            viewModel.signIn()
        }
    }

    companion object {
        fun show(context: Context, onSigned: () -> Unit) {
            XPopup.Builder(context).asCustom(SignDialog(context, onSigned)).show()
        }
    }
}
