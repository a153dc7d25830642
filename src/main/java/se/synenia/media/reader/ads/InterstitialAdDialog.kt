/*
 * Loads the title's ads once through the application's AdsManager on an IO thread, delivers them
 * on the main thread and disposes the load with the activity's lifecycle. The reader reports what
 * is on screen through onPagesShown or onPartShown, and each report replaces the predicate lists
 * and calls showListed. Loading the ads also calls showListed, so the check runs whichever of the
 * two arrives last. Each ad id shown is recorded, and this instance does not show that ad again.
 */
package se.synenia.media.reader.ads

import android.app.Dialog
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.ads.model.InterstitialAd
import se.synenia.media.reader.databinding.DialogInterstitialBinding

/**
 * The title's interstitial ads in a reader: an ad that lists a page (replica) or part (article)
 * the reader shows is shown once, in a dialog, with the script for the current orientation.
 */
class InterstitialAdDialog(private val activity: AppCompatActivity, titleId: Int) {

    /**
     * Stays empty if adsManager is null or the load completes empty, and then nothing is ever
     * shown.
     */
    private var ads: List<InterstitialAd> = emptyList()
    private val shownAdIds = HashSet<String>()
    /**
     * Rejects every ad until the first page or part report, so ads that arrive before any report
     * wait.
     */
    private var lists: (InterstitialAd) -> Boolean = { false }

    init {
        SyneniaReaderApplication.getInstance().adsManager?.interstitialAds(titleId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
            ?.subscribe { titleAds ->
                ads = titleAds.interstitialAds
                showListed()
            }
    }

    fun onPagesShown(pageNumbers: List<Int>) {
        // Example: pages [4, 5] match an ad that lists page 5.
        lists = { ad -> ad.pages.any { it in pageNumbers } }
        showListed()
    }

    fun onPartShown(partId: Int) {
        lists = { ad -> partId in ad.parts }
        showListed()
    }

    private fun showListed() {
        // At most one dialog per call, even when several ads match; the others wait for the next
        // report.
        val ad = ads.firstOrNull { it.id !in shownAdIds && lists(it) } ?: return
        // Returns before the id is recorded, so the chosen ad stays eligible.
        if (activity.isFinishing) return
        shownAdIds.add(ad.id)
        val binding = DialogInterstitialBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        binding.titleLabelInterstitial.text = ad.name
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The ad's markup is a script, which runs only with JavaScript enabled.
        binding.webViewInterstitial.settings.javaScriptEnabled = true
        binding.webViewInterstitial.loadDataWithBaseURL(
            null, if (landscape) ad.scriptLandscape else ad.scriptPortrait, "text/html", "UTF-8", null
        )
        binding.closeButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Dismisses the dialog when the activity is destroyed; the observer is removed on
        // dismissal, so observers do not pile up across ads.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        }
        activity.lifecycle.addObserver(observer)
        dialog.setOnDismissListener { activity.lifecycle.removeObserver(observer) }
        dialog.show()
    }
}
