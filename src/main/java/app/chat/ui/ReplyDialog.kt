/*
 * Shows a reply input dialog with a text field, a send button, an audio button and an emoji panel,
 * and hands the trimmed text to action when send is tapped. onCreate binds the layout, wires the
 * emoji grid and the click listeners, stores the binding, and only then calls setupPanel, which
 * builds a PanelSwitchHelper on the activity window. Panel changes keep the emoji icon's selected
 * state in step with what is open, and the dialog closes once neither keyboard nor panel is
 * showing. Releasing the back key, tapping the root view or tapping the audio button also
 * dismisses it.
 */
package app.chat.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.effective.android.panel.view.panel.PanelView
import com.zendeto.chat.common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import databinding.DialogReplyBinding
import databinding.EmojiPanelBinding
import dialog.BaseDialog
import emoji.EmojiAdapter
import com.effective.android.panel.PanelSwitchHelper

/**
 * Reply dialog.
 */
class ReplyDialog(
    val context: Activity, val action: (String) -> Unit,
    val doAudio: () -> Unit
) : BaseDialog(context), View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Reply dialog view binding.
     */
    private var dialogBinding: DialogReplyBinding? = null

    /**
     * Emoji panel view binding.
     */
    private var emojiPanelBinding: EmojiPanelBinding? = null

    /**
     * Emoji adapter.
     */
    private val emojiAdapter by lazy {
        // Created on first access, which happens in onCreate only when the emoji panel child
        // exists.
        EmojiAdapter(context)
    }

    /**
     * Panel helper.
     */
    private var panelHelper: PanelSwitchHelper? = null

    /**
     * Get layout id.
     */
    override fun getLayoutId() = R.layout.dialog_reply

    /**
     * On root click.
     */
    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * Setup panel.
     */
    private fun setupPanel() {
        // Returns early so a second call does not build another helper.
        if (panelHelper != null) return
        // This needs dialogBinding to be set. If it is null, panelHelper stays null and no panel
        // listener is installed.
        panelHelper = dialogBinding?.let { binding ->
            PanelSwitchHelper.Builder(
                context.window,
                rootView
            ).addPanelChangeListener {
                // When the soft keyboard takes over, the emoji toggle is shown as not selected.
                onKeyboard {
                    binding.ivEmoji.isSelected = false
                }
                // Once neither the keyboard nor any panel is open, the dialog is dismissed rather
                // than left showing a bare input bar.
                onNone {
                    binding.ivEmoji.isSelected = false
                    dismiss()
                }
                onPanel { panel ->
                    if (panel is PanelView) {
                        binding.ivEmoji.isSelected = panel.id == R.id.panel_emotion
                    }
                }
            }.setCancelable(false).build()
        }
    }

    /**
     * On click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDeleteEmoji -> {
                // A full down/up pair of DEL events is sent to the text field, so it deletes
                // before the cursor as a backspace press would.
                val eventDown =
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val eventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                dialogBinding?.etText?.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown)
                dialogBinding?.etText?.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp)
            }

            R.id.tv_send -> {
                // The dialog is not dismissed and the field is not cleared here.
                action(dialogBinding?.etText?.text.toString().trim())
            }

            R.id.iv_audio -> {
                // The callback runs before dismiss, so it fires while the dialog is still showing.
                doAudio()
                dismiss()
            }
        }
    }

    /**
     * On create.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnKeyListener(this)
        val binding = DialogReplyBinding.bind(rootView)
        // The emoji panel layout is taken as the first child of panelEmotion; with no child,
        // emojiPanelBinding stays null and neither the delete button nor the emoji grid is wired.
        if (binding.panelEmotion.childCount > 0) {
            EmojiPanelBinding.bind(binding.panelEmotion.getChildAt(0)).run {
                this.ivDeleteEmoji.setOnClickListener(this@ReplyDialog)
                emojiPanelBinding = this
                // Excludes the emoji panel view from SensorsData's automatic tracking.
                SensorsDataAPI.sharedInstance().ignoreView(emojiPanelBinding?.root)
            }
        }
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Send is visible only while the text has a non-whitespace character: "  " hides
                // it and " a" shows it.
                binding.tvSend.visibility = if (!s.isNullOrBlank()) View.VISIBLE else View.GONE
            }

        })
        binding.tvSend.setOnClickListener(this@ReplyDialog)
        binding.ivAudio.setOnClickListener(this@ReplyDialog)
        emojiPanelBinding?.run {
            // Eight emoji per row.
            rvEmoji.layoutManager = GridLayoutManager(rvEmoji.context, 8)
            emojiAdapter.setEmojiClickListener(object : EmojiAdapter.EmojiClickListener {
                override fun onEmojiPicked(emoji: String) {
                    SpannableString(emoji).run {
                        // The picked emoji goes in at the cursor's start position rather than at
                        // the end of the text.
                        binding.etText.editableText.insert(binding.etText.selectionStart, this)
                    }
                }
            })
            rvEmoji.adapter = emojiAdapter
        }
        // A tap that reaches the root view and is not taken by a child dismisses the dialog.
        binding.root.setOnClickListener { onRootClick(it) }
        binding.etText.isFocusable = true
        binding.etText.isFocusableInTouchMode = true
        binding.etText.requestFocus()
        // This must be assigned before setupPanel, which reads dialogBinding.
        dialogBinding = binding
        setupPanel()
    }

    /**
     * On key.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key release is handled, so one back press dismisses once; returning true
        // consumes it, while every other key returns false and falls through.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return true
            }
        }
        return false
    }


}
