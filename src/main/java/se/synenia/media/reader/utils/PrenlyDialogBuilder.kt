/*
 * Creates an AlertDialog whose content is an inflated alert layout with a bold title, a
 * regular-weight message and optional OK and Cancel buttons. The constructor takes the text and
 * listeners. The two setters add accessibility content descriptions and return the builder, so
 * they can be chained before show(). Each button gets a click listener and is made visible only
 * when its listener was given. The listener receives the dialog, so it decides itself whether to
 * dismiss it.
 */
package se.synenia.media.reader.utils

import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.appcompat.app.AlertDialog

import se.synenia.domain.model.Font
import se.synenia.domain.model.FontWeight
import se.synenia.media.reader.databinding.DialogAlertBinding

class PrenlyDialogBuilder(
        private val activity: Activity,
        private var title: String? = null,
        private var message: String? = null,
        private var onOk: ButtonPressedListener? = null,
        private var onCancel: ButtonPressedListener? = null
) {
    private var cancelButtonContentDescription: String? = null
    private var okButtonContentDescription: String? = null

    interface ButtonPressedListener {
        fun onButtonPressed(dialog: Dialog)
    }

    fun setCancelButtonContentDescription(cancelButtonContentDescription: String?): PrenlyDialogBuilder {
        this.cancelButtonContentDescription = cancelButtonContentDescription
        return this
    }

    fun setOkButtonContentDescription(okButtonContentDescription: String?): PrenlyDialogBuilder {
        this.okButtonContentDescription = okButtonContentDescription
        return this
    }

    /**
     * The dialog is created with create() and returned; this method does not call show on it.
     */
    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        val binding = DialogAlertBinding.inflate(activity.layoutInflater)
        builder.setView(binding.root)
        binding.titleLabel.typeface = Font.LATO.getTypeface(activity, FontWeight.BOLD)
        binding.messageLabel.typeface = Font.LATO.getTypeface(
                activity, FontWeight.REGULAR)

        binding.titleLabel.text = title
        binding.messageLabel.text = message
        // A description is applied only when one was set, so a null keeps whatever the layout
        // declares.
        if (okButtonContentDescription != null) {
            binding.okButton.contentDescription = okButtonContentDescription
        }
        if (cancelButtonContentDescription != null) {
            binding.cancelButton.contentDescription = cancelButtonContentDescription
        }
        // The dialog is created before the buttons are wired so the click lambdas can capture it.
        val dialog = builder.create()

        // Local copies of the mutable properties let the compiler smart-cast them to non-null
        // inside the lambdas, and they fix the listeners to those set when show() runs.
        val onOk = onOk
        val onCancel = onCancel
        if (onCancel != null) {
            binding.cancelButton.setOnClickListener { onCancel.onButtonPressed(dialog) }
            binding.cancelButton.visibility = View.VISIBLE
        }

        if (onOk != null) {
            binding.okButton.setOnClickListener { onOk.onButtonPressed(dialog) }
            binding.okButton.visibility = View.VISIBLE
        }
        return dialog
    }
}
