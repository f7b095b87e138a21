/*
 * Collects a user's real name, ID number and three photos, then submits them for identity
 * verification. initView restores any saved name and number and wires the listeners. Tapping a
 * photo slot records the slot in cardType and opens the picker. The picked image is uploaded, and
 * the uploaded path is stored in the view model. Submitting checks the ID number locally before
 * calling the view model, whose state observer either saves the info and opens /user/realHeader
 * for a result, or reports the error inline or in a dialog.
 */
package com.zendeto.chat.mine.ui.certification.view

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeto.chat.common.base.BaseActivity
import com.zendeto.chat.common.base.BaseDialog
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.extension.setRichText
import com.zendeto.chat.common.http.entity.HttpError
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.mine.R
import databinding.CertificationBinding
import app.chatmedia.OssUploader
import app.chatmedia.PictureChooser
import router.AppRouter
import util.ViewClickUtils
import app.ui.AppConfig
import app.ui.IdCardValidator
import app.ui.KeyboardUtils
import app.ui.MMKVUtil
import viewmodel.CertificationViewModel

@Route(path = "/user/realName")
class CertificationActivity : BaseActivity<CertificationBinding>() {
    /**
     * onActivityResult matches this code, and a RESULT_OK from /user/realHeader also closes this
     * screen.
     */
    private val REQUEST_CODE = 1000

    val viewModel by viewModels<CertificationViewModel>()
    val pictureChooser by lazy { PictureChooser() }

    /**
     * Stays 0 until a slot is tapped. After that, 1 is the back image, 2 the front image and 3 the
     * people image, and the upload callback reads it back.
     */
    var cardType = 0

    override fun createBinding(): CertificationBinding = CertificationBinding.inflate(layoutInflater)

    // A short tap anywhere hides the soft keyboard.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // The press must last under 100 ms from down to up. A 60 ms tap hides the keyboard,
            // while a 300 ms press leaves it open. The event is dispatched either way.
            if (it.action == MotionEvent.ACTION_UP && (it.eventTime - it.downTime) < 100) {
                KeyboardUtils.hideKeyboard(binding.root)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        binding.tvContent.setRichText(
            getText(R.string.certification_hint),
            false,
            "请填写本人实名信息，如非本人实名将无法提现，账号丢失也将无法找回"
        )
        binding.titleBar.setIvBackClick { finish() }
        binding.etName.addTextChangedListener(afterTextChanged = textChangedListener)
        binding.etIdNum.addTextChangedListener(afterTextChanged = textChangedListener)
        ViewClickUtils.setOnClick(binding.btnSubmit) { onSubmitClick(it) }
        // Only the input type changes, so a numeric keypad is requested without otherwise altering
        // how the field handles input.
        binding.etIdNum.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        binding.ivClearError.setOnClickListener { onClearErrorClick(it) }
        // Restores the values stored under "idCardInfo" by the success branch in initListener. The
        // setText calls also fire textChangedListener, which clears tvError.
        MMKVUtil.getObjectByClass("idCardInfo", IdCardRequest::class.java)?.apply{
            binding.etName.setText(name)
            binding.etIdNum.setText(idNumber)
        }
        binding.ivCardBackImg.setOnClickListener { onClick(1) }
        binding.ivCardFrontImg.setOnClickListener { onClick(2) }
        binding.ivPeopleImg.setOnClickListener { onClick(3) }
    }

    override fun initData() {
        binding.etName.setSelection(0)
        pictureChooser.resultLiveData.observe(this){
            // Only the first picked item is used.
            val path = it.list[0].compressPath
            // The slot is taken when the pick comes back, so a slot tapped during the upload
            // keeps its own image. The view model gets the uploaded path, while the preview shows
            // the local file.
            val slot = cardType
            OssUploader.uploadWithCallback(this, AppConfig.avatarDangerDir, path) { uploadedPath ->
                if(slot == 1){
                    viewModel.setCardBackImg(uploadedPath)
                    binding.ivCardBackImg.loadImage(it.list[0].compressPath)
                }else if(slot == 2){
                    viewModel.setCardFrontImg(uploadedPath)
                    binding.ivCardFrontImg.loadImage(it.list[0].compressPath)
                }else if(slot == 3){
                    viewModel.setPeopleImg(uploadedPath)
                    binding.ivPeopleImg.loadImage(it.list[0].compressPath)
                }
            }
        }
    }

    override fun initListener() {
        viewModel.state.stateDSL(this){
            doOnFinal {
                // The info is saved before navigating, so reopening this screen prefills both
                // fields.
                MMKVUtil.putObject("idCardInfo", viewModel.getIdCardInfo())
                AppRouter.navigateForResult("/user/realHeader", this@CertificationActivity, REQUEST_CODE){
                    withParcelable("idCardVerify", viewModel.getIdCardInfo())
                }
            }
            // Only these four codes get feedback. Any other code is ignored here.
            doOnError { code, msg ->
                when(code){
                    HttpError.VIEW_ERROR.code ->{
                        binding.tvError.visibility = View.VISIBLE
                        binding.tvError.text = msg
                    }
                    HttpError.SEX_ERROR.code ->{
                        // The dialog's callback resubmits with type 2 rather than the type 1 used
                        // by the submit button. The name and number are read again from the
                        // fields.
                        SexErrorDialog.show(this@CertificationActivity, code){
                            submitCertification(2)
                        }
                    }
                    HttpError.SEX_ERROR_2.code ->{
                        BaseDialog.show(
                            this@CertificationActivity,
                            "性别不符",
                            "身份信息性别和当前账号性别不一致，请确认身份信息是账号本人",
                            showCancel = false
                        )
                    }
                    HttpError.SEX_ERROR_3.code ->{
                        BaseDialog.show(
                            this@CertificationActivity,
                            content = "身份信息不满18岁，无法完成实名认证，请更换身份信息",
                            showCancel = false
                        )
                    }
                }
            }
            doOnTimeout {

            }
        }
    }

    private fun onClearErrorClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        // Only the text is cleared, so tvError stays VISIBLE with no text.
        binding.tvError.text = ""
    }

    private fun onSubmitClick(view: View) {
        submitCertification(1)
    }

    private fun submitCertification(type: Int){
        val name = binding.etName.text.toString()
        val idNumber = binding.etIdNum.text.toString()
        // An invalid number never reaches the view model. Only the inline hint is shown.
        if (IdCardValidator.isValid(idNumber)) {
            // The lambda finishes this screen whenever the view model invokes it.
            viewModel.verifyIdCard(name = name, number = idNumber, type = type){
                finish()
            }
        } else {
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = getText(R.string.id_number_error_hint)
        }
    }

    private fun onClick(type: Int){
        // The slot must be set before the picker opens, because initData reads it when the result
        // arrives.
        cardType = type
        pictureChooser.launchFromActivity(this, false)

    }

    /**
     * Shared by both fields, so editing either one clears the error text.
     */
    private val textChangedListener = { _: Editable? ->
        binding.tvError.text = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish()
        }
        // Every result is handed to the picker, including those that matched REQUEST_CODE above.
        pictureChooser.handleResult(requestCode, resultCode, data)
    }
}
