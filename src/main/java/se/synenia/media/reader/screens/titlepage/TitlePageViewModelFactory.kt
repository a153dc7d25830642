/*
 * Builds a TitlePageViewModel for one title, passing the application, title id and billing
 * delegate through unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TitlePageViewModelFactory(
    private val application: Application,
    private val titleId: Int,
    private val billingManagerDelegate: TitlePageViewModel.BillingManagerDelegate
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds a TitlePageViewModel, so the unchecked cast holds
        // only when that type is requested.
        return TitlePageViewModel(
            application,
            titleId,
            billingManagerDelegate
        ) as T
    }
}
