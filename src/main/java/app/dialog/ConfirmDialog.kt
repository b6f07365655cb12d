package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import confirm.ConfirmCallback
import touch.assistivetouch.easytouch.databinding.DialogConfirmBinding

/**
 * The app's two-button confirm dialog (layout dialog_confirm): a title, a message, a positive and
 * a negative button. The positive button reports [ConfirmCallback.executeClick]; the negative
 * button, back and a touch outside report [ConfirmCallback.onCancel].
 */
class ConfirmDialog(context: Context, private val callback: ConfirmCallback) : Dialog(context) {

    private val binding = DialogConfirmBinding.inflate(layoutInflater)
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvPositive.setOnClickListener {
            confirmed = true
            dismiss()
            callback.executeClick()
        }
        binding.tvNegative.setOnClickListener { dismiss() }
        setOnDismissListener {
            if (!confirmed) {
                callback.onCancel()
            }
        }
    }

    fun setTitleRes(resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setMessageRes(resId: Int) {
        binding.tvContent.setText(resId)
    }

    fun setPositiveRes(resId: Int) {
        binding.tvPositive.setText(resId)
    }

    fun setNegativeRes(resId: Int) {
        binding.tvNegative.setText(resId)
    }

    // The icon style screen sets the texts under these names
    fun setTitleText(resId: Int) = setTitleRes(resId)

    fun setMessage(resId: Int) = setMessageRes(resId)

    fun setPositiveButton(resId: Int) = setPositiveRes(resId)

    fun setNegativeButton(resId: Int) = setNegativeRes(resId)

    fun setMessageText(resId: Int) = setMessageRes(resId)

    fun setPositiveText(resId: Int) = setPositiveRes(resId)

    fun setNegativeText(resId: Int) = setNegativeRes(resId)
}

/** Builds a [ConfirmDialog] that reports to [callback]; the caller sets the texts and shows it. */
fun createConfirmDialog(context: Context, callback: ConfirmCallback): ConfirmDialog =
    ConfirmDialog(context, callback)

/** Builds a [ConfirmDialog] whose positive button runs [onConfirm]; a cancel does nothing. */
fun createConfirmDialog(context: Context, onConfirm: () -> Unit): ConfirmDialog =
    ConfirmDialog(context, object : ConfirmCallback {
        override fun executeClick() = onConfirm()

        override fun onCancel() {}
    })
