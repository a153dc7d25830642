package se.synenia.media.reader.screens

import android.content.res.ColorStateList
import android.view.View
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding
import se.synenia.media.reader.event.net.NoInternetCause

/**
 * Shows the connection error view of a screen: the message, a retry action and an offer to show
 * the downloaded issues, in the screen's tint colour (0 keeps the layout's colours).
 */
object ConnectionErrorViewUtil {

    fun displayConnectionErrorView(
        cause: NoInternetCause,
        binding: DialogConnectionErrorBinding,
        onShowDownloaded: View.OnClickListener,
        onRetry: View.OnClickListener,
        tintColor: Int
    ) {
        // Both causes share the texts of the layout; the cause only decides whether the retry
        // instructions (which speak of the device's connection) are shown.
        binding.retryInstructionsText.visibility =
            if (cause == NoInternetCause.NO_INTERNET) View.VISIBLE else View.GONE

        if (tintColor != 0) {
            binding.retryText.setTextColor(tintColor)
            binding.showDownloadedText.backgroundTintList = ColorStateList.valueOf(tintColor)
            binding.connectionErrorImage.imageTintList = ColorStateList.valueOf(tintColor)
        }

        binding.retryText.setOnClickListener(onRetry)
        binding.showDownloadedText.setOnClickListener(onShowDownloaded)
        binding.root.visibility = View.VISIBLE
    }
}
