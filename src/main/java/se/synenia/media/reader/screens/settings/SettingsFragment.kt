/*
 * Builds the reader's settings screen: it inflates a view binding, styles each row, wires rows to
 * sub-screens, dialogs and account actions, and shows the current login, notification, download,
 * auto-delete and voice state. onCreateView must run first because every other method reads the
 * lateinit binding. onViewCreated runs the one-time setup, and onResume refreshes the values that
 * sub-screens can change and subscribes to voice events until onPause or onDestroy disposes the
 * subscription. Slow work such as cache sizing, clearing and the support-code request runs through
 * Dispatch.async.bg, and its results are posted back with Dispatch.async.main before views are
 * touched. The three confirmation dialogs share one layout, and setAlertText styles all of them.
 */
package se.synenia.media.reader.screens.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt
import se.synenia.domain.model.Font
import se.synenia.domain.model.FontWeight
import se.synenia.domain.model.IssueInfo
import se.synenia.media.reader.Config
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.databinding.FragmentSettingsBinding
import se.synenia.media.reader.event.NotificationStatusChangedEvent
import se.synenia.media.reader.event.UserInfoUpdatedEvent
import se.synenia.media.reader.event.UserTokenUpdatedEvent
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.net.authenticator.RegisterNotificationHelper
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.ttsmanager.TtsConfig
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.DebugUtil
import se.synenia.media.reader.utils.DeviceUtils
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.utils.analytics.Analytics
import se.synenia.tts.Voice
import unnamed.Logger
import unnamed.VoiceEventBus

class SettingsFragment : BaseFragment() {
    /**
     * Both typefaces are resolved once, when the fragment is constructed, and every setup and
     * dialog method reuses them.
     */
    private val latoRegular: Typeface = Font.LATO.getTypeface(context, FontWeight.REGULAR)
    private val latoBold: Typeface = Font.LATO.getTypeface(context, FontWeight.BOLD)
    private val userManager = UserManager()
    /**
     * Read by toggleAutomaticDownloadsStatus, which reports on or off depending on whether any
     * titles are configured for offline download.
     */
    private val automaticDownloadManager: AutomaticDownloadManager = AutomaticDownloadManagerImpl(
        AutomaticDownloadPreferenceStorage()
    )
    /**
     * Holds the voice-event subscription made in onResume. It is non-null only between a resume
     * and the next pause or destroy.
     */
    private var ttsDisposable: Disposable? = null
    /**
     * Assigned in onCreateView. Reading it earlier, for example from an event handler that fires
     * before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without the container, so the binding root has no parent until the fragment
        // manager attaches the returned view.
        binding = FragmentSettingsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a subscription that onPause has not already cleared. When it is already
        // disposed the reference is left as it is and nothing more happens.
        ttsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                ttsDisposable = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops voice updates while the screen is hidden. onResume creates a new subscription, so
        // each visible period has exactly one.
        ttsDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                ttsDisposable = null
            }
        }
    }

    @SuppressLint("AutoDispose")
    override fun onResume() {
        super.onResume()
        // These three refresh on every resume because AutomaticDownloadsActivity,
        // AutomaticDeleteActivity and cache clearing can change their values while this screen is
        // in the background.
        setupDownloadState()
        toggleAutomaticDownloadsStatus()
        toggleAutomaticDeleteStatus()
        // Voice events arrive on whatever thread the bus emits on, so they are moved to the main
        // thread before updateTtsVoice touches the status view.
        ttsDisposable = VoiceEventBus.getInstance()
            .voiceEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { voiceEvent -> updateTtsVoice(voiceEvent.voice) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top bar takes the same colour that showPrivacyPolicy uses for the custom tab
        // toolbar.
        binding.settingsTopBar.apply {
            setBackgroundColor(Preferences.getTopbarColor())
        }
        // The host may be absent or another activity type, in which case the cast yields null. The
        // login and restore-purchase rows then hide themselves or do nothing.
        val activity = activity as StartPageActivity?
        setupLoginButton(activity)
        // Runs after setupLoginButton so the label text and colour reflect the current session
        // even when the row is hidden.
        setupLoginState()
        setupHeaderTexts()
        setupRestorePurchasesButton(activity)
        setupNotificationSwitch()
        setupTts()
        setupAutoDownloadButton()
        setupAutoDeleteButton()
        setupClearCacheButton()
        setupDownloadState()
        setupInstructionsButton()
        setupRateAppButton()
        setupPolicyButton()
        setupLicensesButton()
        setupErrorCodeButton()
        setupVersionLabel()
    }

    fun onEventMainThread(event: UserTokenUpdatedEvent?) {
        // Token and user-info changes both re-render the login row on the main thread, so logging
        // in or out anywhere updates the label and the name.
        Dispatch.async.main { setupLoginState() }
    }

    fun onEventMainThread(event: UserInfoUpdatedEvent?) {
        Dispatch.async.main { setupLoginState() }
    }

    @Suppress("unused")
    fun onEventMainThread(event: NotificationStatusChangedEvent) {
        // A silent status change only re-evaluates the automatic-downloads status, while a visible
        // one moves the switch to the new activation state.
        if (event.isSilent) {
            toggleAutomaticDownloadsStatus()
        } else {
            setNotificationSwitchChecked(event.isActivated)
        }
    }

    private fun setupHeaderTexts() {
        binding.downloadsText.setTypeface(latoBold)
        binding.downloadsText.setTypeface(latoBold)
    }

    private fun setupRestorePurchasesButton(activity: StartPageActivity?) {
        val restorePurchasesButton = binding.restorePurchasesButton
        // The row is shown only when products exist. The click handler checks again, so a change
        // after setup makes the click do nothing.
        if (Preferences.hasProducts()) {
            restorePurchasesButton.setTypeface(latoRegular)
            restorePurchasesButton.setOnClickListener {
                if (activity != null && Preferences.hasProducts()) {
                    // An empty result tells the user that no subscriptions were found. Any
                    // non-empty list triggers a purchase refresh on the host activity.
                    activity.queryPurchases { subscriptions ->
                        if (subscriptions.isEmpty()) {
                            SnackBarHelper.showSnackBar(getString(R.string.snackbar_no_subscriptions))
                        } else {
                            activity.refreshPurchases()
                        }
                    }
                }
            }
        } else {
            restorePurchasesButton.visibility = View.GONE
        }
    }

    private fun setupLoginButton(activity: StartPageActivity?) {
        // The login row appears only when the app config enables login. Otherwise it is hidden and
        // gets no click listener.
        if (activity != null && activity.persistentData.appConfig.appHasLogin) {
            binding.loginText.setTypeface(latoRegular)
            binding.userNameText.setTypeface(latoRegular)
            binding.loginButton.setOnClickListener { loginClicked() }
        } else {
            binding.loginButton.visibility = View.GONE
        }
    }

    private fun setupAutoDownloadButton() {
        // The row is an included layout with text, status and arrow children. Its status text is
        // filled later by toggleAutomaticDownloadsStatus.
        val automaticDownloadButton = binding.automaticDownloadButton.root
        val rowText = binding.automaticDownloadButton.text
        rowText.setText(R.string.settings_automatic_downloads)
        binding.automaticDownloadButton.status.setTypeface(latoRegular)
        rowText.setTypeface(latoRegular)

        automaticDownloadButton.setOnClickListener {
            val automaticDownloadsIntent = Intent(context, AutomaticDownloadsActivity::class.java)
            startActivity(automaticDownloadsIntent)
            // The slide animation is applied only if the fragment still has an activity. The
            // launched screen opens either way.
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun toggleAutomaticDownloadsStatus() {
        Dispatch.async.main {
            // With an empty offline-title list the row reads off. One or more configured titles
            // makes it read on.
            if (automaticDownloadManager.getOfflineTitles().isEmpty()) {
                binding.automaticDownloadButton.status.setText(R.string.status_off)
            } else {
                binding.automaticDownloadButton.status.setText(R.string.status_on)
            }
        }
    }

    private fun setupAutoDeleteButton() {
        val automaticDeleteButton = binding.automaticDeleteButton.root
        val rowText = binding.automaticDeleteButton.text
        rowText.setText(R.string.settings_automatic_delete)
        binding.automaticDeleteButton.status.setTypeface(latoRegular)
        rowText.setTypeface(latoRegular)

        automaticDeleteButton.setOnClickListener {
            val automaticDeleteIntent = Intent(context, AutomaticDeleteActivity::class.java)
            startActivity(automaticDeleteIntent)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun toggleAutomaticDeleteStatus() {
        // A stored value of -1 days means auto-delete is disabled. Any other value, for example 7,
        // makes the row read on.
        if (Preferences.getAutoDeleteDays() == -1) {
            binding.automaticDeleteButton.status.text = getString(R.string.status_off)
        } else {
            binding.automaticDeleteButton.status.text = getString(R.string.status_on)
        }
    }

    private fun setupClearCacheButton() {
        binding.deleteDownloadsText.setTypeface(latoRegular)
        binding.cacheSizeText.setTypeface(latoRegular)

        binding.deleteDownloadsButton.setOnClickListener { v: View ->
            val context = v.context
            showClearCacheAlert(context)
        }
    }

    private fun setupDownloadState() {
        // Measuring stored issues can take time, so the formatted size is computed in the
        // background. Only the text assignment happens on the main thread.
        Dispatch.async.bg {
            val cacheSizeInBytes = StorageUtils.getIssuesStorageSizeInFormat()
            Dispatch.async.main { binding.cacheSizeText.text = cacheSizeInBytes }
        }
    }

    private fun setupErrorCodeButton() {
        binding.copyErrorButton.setTypeface(latoRegular)
        binding.copyErrorButton.setOnClickListener { showSendDeviceInfoAlert() }
    }

    private fun setupInstructionsButton() {
        val showInstructionsButton = binding.showInstructionsButton
        showInstructionsButton.text.setTypeface(latoRegular)
        showInstructionsButton.text.setText(R.string.settings_show_instructions)
        // This row is a plain action with no status or navigation arrow, so both are hidden.
        showInstructionsButton.status.visibility = View.GONE
        showInstructionsButton.arrow.visibility = View.GONE

        showInstructionsButton.root.setOnClickListener {
            val activity = activity
            // Nothing happens unless the host is StartPageActivity, because only that activity can
            // show the instructions fragment.
            if (activity is StartPageActivity) {
                activity.showInstructionsFragment()
            }
        }
    }

    private fun setupRateAppButton() {
        val rateAppButton = binding.rateAppButton
        rateAppButton.text.setTypeface(latoRegular)
        rateAppButton.text.setText(R.string.settings_rate_app)
        rateAppButton.status.visibility = View.GONE
        // The store is opened only while the fragment is attached. openStoreListing needs an
        // Activity to start the intent.
        rateAppButton.root.setOnClickListener { activity?.let { openStoreListing(it) } }
    }

    private fun setupPolicyButton() {
        val policyButton = binding.policyButton
        policyButton.text.setText(R.string.settings_policy)
        policyButton.text.setTypeface(latoRegular)
        policyButton.status.visibility = View.GONE
        policyButton.root.setOnClickListener { showPrivacyPolicy() }
    }

    private fun setupLicensesButton() {
        val licencesButton = binding.licencesButton
        licencesButton.text.setText(R.string.settings_licences)
        licencesButton.text.setTypeface(latoRegular)
        licencesButton.status.visibility = View.GONE
        licencesButton.root.setOnClickListener {
            val licensesIntent = Intent(context, LicensesActivity::class.java)
            startActivity(licensesIntent)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun setupVersionLabel() {
        val versionText = binding.versionText
        versionText.setTypeface(latoRegular)
        // Both values are passed as arguments to the version format string.
        versionText.text = String.format(getString(R.string.version), "8.15.2", 2002121385)
        // Tapping the version label opens the debug settings, but only while the fragment has a
        // context.
        versionText.setOnClickListener {
            if (context != null) {
                DebugUtil().openDebugSettings(context)
            }
        }
    }

    private fun setupNotificationSwitch() {
        val notificationButton = binding.notificationSwitch
        notificationButton.setTypeface(latoRegular)

        val mode = DisplayMode.NORMAL
        // The colours always come from the NORMAL display mode, whatever mode the rest of the app
        // may be using.
        val accentColor = mode.getColor(DisplayMode.ColorType.accentColor, binding.root.context)
        // ColorStateList picks the first state set that matches. A checked thumb gets the accent
        // colour, and the empty set catches every other state and gives white.
        val thumbStates = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(accentColor, Color.WHITE)
        )
        DrawableCompat.setTintList(notificationButton.thumbDrawable, thumbStates)
        val trackStates = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(adjustAlpha(accentColor, 0.85f), Color.rgb(176, 175, 175))
        )
        DrawableCompat.setTintList(notificationButton.trackDrawable, trackStates)

        // Sets the initial position from the stored preference and installs the change listener.
        setNotificationSwitchChecked(Preferences.notificationsActivated())
    }

    private fun setupTts() {
        val holderTts = binding.holderTts
        // The status text of this row is not set here. updateTtsVoice fills it from voice events
        // once onResume has subscribed.
        binding.voiceButton.text.setText(R.string.tts_voice)
        // opens Voice selection
        binding.voiceButton.root.setOnClickListener { v: View? ->
            startActivity(
                Intent(
                    context,
                    VoiceSelectActivity::class.java
                )
            )
        }
        // The whole text-to-speech section is hidden unless the voice select page is enabled in
        // TtsConfig.
        holderTts.visibility = if (TtsConfig.isVoiceSelectPageEnabled()) View.VISIBLE else View.GONE
    }

    private fun loginClicked() {
        // A logged-in user is asked to confirm before logging out. Otherwise login starts straight
        // away, and nothing happens if no authority is available.
        if (userManager.isLoggedIn()) {
            showLogoutAlert()
        } else {
            AuthorityFactory.getAuthority()?.login()
        }
    }

    private fun setupLoginState() {
        // The label views are looked up inside the login row by id, and both are also reachable
        // through the binding.
        val label = binding.loginButton.findViewById<TextView>(R.id.login_text)
        val userName = binding.loginButton.findViewById<TextView>(R.id.user_name_text)

        // Logged in, the row offers logout in red and shows the user's first name. Logged out, it
        // offers login in the default tab text colour and clears the name.
        if (userManager.isLoggedIn()) {
            label.text = getString(R.string.action_logout)
            userName.text = Preferences.getUser().firstname
            label.setTextColor(ContextCompat.getColor(label.context, R.color.delete_red))
        } else {
            label.text = getString(R.string.action_login)
            userName.text = ""
            label.setTextColor(ContextCompat.getColor(label.context, android.R.color.tab_indicator_text))
        }
    }

    private fun setNotificationSwitchChecked(check: Boolean) {
        Dispatch.async.main {
            val notificationSwitch = binding.notificationSwitch
            // The listener is removed before setChecked so that setting the switch from code does
            // not register or unregister notifications. It is then reattached so that only user
            // toggles do.
            notificationSwitch.setOnCheckedChangeListener(null)
            notificationSwitch.setChecked(check)
            notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    RegisterNotificationHelper.registerNotification()
                } else {
                    RegisterNotificationHelper.unRegisterNotification()
                }
            }
        }
    }

    private fun clearCache() {
        // The Glide instance is null when the fragment is detached, and both Glide cache clears
        // are then skipped while the disk deletion still runs.
        val glide = context?.let { Glide.get(it) }
        // Glide requires its memory cache to be cleared on the main thread and its disk cache on a
        // background thread, so the two calls run on different threads.
        glide?.clearMemory()
        Dispatch.async.bg {
            // Only queues its own background task, so the issue-flag reset is not guaranteed to
            // finish before the files below are deleted.
            updateIssueInfosDeleted()
            StorageUtils.deleteAllTitlesOnDisk()
            Analytics.sendCacheCleared(context)
            glide?.clearDiskCache()
            // Recalculates the displayed size after deletion, so the label can fall to the size of
            // whatever storage remains.
            Dispatch.async.main { setupDownloadState() }
        }
    }

    private fun showSendDeviceInfoAlert() {
        // Without a context no dialog can be built, so the method returns silently.
        val context = context ?: return
        val alertView: View = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(alertView, R.string.settings_copy_error, R.string.error_code_instructions)

        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        builder.show().apply {
            alertView.findViewById<View>(R.id.cancel_button).setOnClickListener { this.dismiss() }
            alertView.findViewById<View>(R.id.ok_button).setOnClickListener {
                // The support-code request is a network call, so it runs in the background
                // together with building the device-info map.
                Dispatch.async.bg {
                    try {
                        this.dismiss()
                        // Describes the device and app build so a support code can be issued for
                        // it. The user id is the device UUID string from the application class.
                        val deviceInfo = hashMapOf<String, Any>(
                            "device_os" to "Android",
                            "device_model" to Build.MODEL,
                            "device_manufacturer" to Build.MANUFACTURER,
                            "app_name" to "examplemagazine",
                            "system_version" to Build.VERSION.RELEASE,
                            "app_version" to "8.15.2",
                            "version_code" to 2002121385,
                            "user_id" to SyneniaReaderApplication.getDeviceUuidString(),
                        )

                        val result = RepositoryFactory.obtainRepo().requestSupportCode(deviceInfo.toMap())
                        // On success the code is shown on the main thread. A missing data object
                        // or code is shown as an empty string rather than failing.
                        if (result.indicatesSuccess()) {
                            Dispatch.async.main {
                                showErrorCodeAlert(result.data?.code.orEmpty())
                            }
                        } else {
                            // A failed result and a thrown exception are handled the same way:
                            // both are logged and the user sees a generic error snackbar.
                            Logger.error(result.error, "Failed to fetch support code")
                            SnackBarHelper.showSnackBar(getString(R.string.an_error_occurred))
                        }
                    } catch (e: Exception) {
                        Logger.error(e, "Failed to fetch support code")
                        SnackBarHelper.showSnackBar(getString(R.string.an_error_occurred))
                    }
                }
            }
        }
    }

    /**
     * Styles the shared dialog layout with a bold title and a regular-weight message. The
     * resource-id overload below resolves its strings and delegates here.
     */
    @Suppress("SameParameterValue")
    private fun setAlertText(alertView: View, titleText: String, messageText: String) {
        val titleLabel = alertView.findViewById<TextView>(R.id.title_label)
        val messageLabel = alertView.findViewById<TextView>(R.id.message_label)

        titleLabel.setTypeface(latoBold)
        titleLabel.text = titleText

        messageLabel.setTypeface(latoRegular)
        messageLabel.text = messageText
    }

    private fun setAlertText(alertView: View, titleId: Int, messageId: Int) {
        val titleText = getString(titleId)
        val messageText = getString(messageId)
        setAlertText(alertView, titleText, messageText)
    }

    private fun showErrorCodeAlert(code: String) {
        val context = context ?: return
        val alertView = layoutInflater.inflate(R.layout.dialog_alert, null)
        // The support code itself becomes the dialog title, and the message is left empty.
        setAlertText(alertView, code, "")

        // Smaller title text for the support code
        alertView.findViewById<TextView>(R.id.title_label).textSize = 10f

        val alertDialog = AlertDialog.Builder(context)
            .setView(alertView)
            .show()
        // The code is copied to the clipboard as soon as the dialog appears, not when OK is
        // pressed. OK only confirms the copy with a snackbar if it succeeded.
        val savedToClipboard = saveStringToClipboard(code)
        alertView.findViewById<View>(R.id.ok_button).setOnClickListener {
            alertDialog.dismiss()
            if (savedToClipboard) {
                SnackBarHelper.showSnackBar(getString(R.string.error_code_saved))
            }
        }
    }

    private fun saveStringToClipboard(string: String): Boolean {
        // Returns false when the fragment has no context or the service is not a ClipboardManager.
        // The clip is labelled with the error_code string.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        val clip = ClipData.newPlainText(getString(R.string.error_code), string)
        clipboard.setPrimaryClip(clip)

        return true
    }

    private fun showClearCacheAlert(context: Context) {
        val alertView = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(alertView, R.string.settings_delete_downloads, R.string.delete_cache_instructions)

        val builder = AlertDialog.Builder(context)
        builder.setView(alertView)
        val alertDialog = builder.show()

        alertView.findViewById<View>(R.id.cancel_button).setOnClickListener { alertDialog.dismiss() }
        val okButton = alertView.findViewById<View>(R.id.ok_button)
        // Clearing starts before the dialog is dismissed. Its work is queued to the background, so
        // the dialog closes without waiting for it.
        okButton.setOnClickListener {
            clearCache()
            alertDialog.dismiss()
        }
        // Gives screen readers a specific description of the destructive OK action instead of a
        // bare OK.
        okButton.contentDescription = getString(R.string.ok_delete_downloads)
    }

    private fun showLogoutAlert() {
        val context = context ?: return

        val alertView = layoutInflater.inflate(R.layout.dialog_error, null)
        setAlertText(alertView, R.string.action_logout, R.string.dialog_logout)

        val alertDialog = AlertDialog.Builder(context)
            .setView(alertView)
            .show()

        alertView.findViewById<View>(R.id.cancel_button).setOnClickListener { alertDialog.dismiss() }
        alertView.findViewById<View>(R.id.ok_button).setOnClickListener {
            // Logs out only after confirmation. The login row is updated by the token and
            // user-info handlers above, not here.
            AuthorityFactory.getAuthority()?.logout()
            alertDialog.dismiss()
        }
    }

    private fun updateTtsVoice(voice: Voice?) {
        // A null voice falls back to the generic voice-button text, so the status never shows a
        // stale voice name.
        if (voice != null) {
            binding.voiceButton.status.setText(voice.name)
        } else {
            binding.voiceButton.status.setText(R.string.tts_voice_button)
        }
    }

    private fun updateIssueInfosDeleted() {
        Dispatch.async.bg {
            // Iterates a copy of each title's issue list, so the cache can change while flags are
            // rewritten. Only issues that are marked available offline are touched.
            TitleCache.getTitles().forEach {
                IssueInfoCache.getIssueListCopy(it.key).forEach { issueInfo: IssueInfo ->
                    if (issueInfo.isAvailableOffline) {
                        // Clears the offline, media, text and downloaded-date fields through the
                        // writer, then commits them in one step.
                        with(IssueInfoUtil) { issueInfo.getWriter() }.setAvailableOffline(false)
                            .setMediaDownloaded(false).setTextDownloaded(false).setDownloadedDate(null).commit()
                    }
                }
            }

            // Runs after every title has been processed, so the issue manager syncs against the
            // reset flags.
            PrenlyIssueManager.getInstance().syncDownloadedIssues()
        }
    }

    private fun showPrivacyPolicy() {
        try {
            val context = context ?: return
            val builder = CustomTabsIntent.Builder().apply {
                setToolbarColor(Preferences.getTopbarColor())
                setShowTitle(true)
                setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
            }
            val customTabsIntent = builder.build()
            val customTabsPackages = DeviceUtils.getCustomTabsPackages(context)
            // When a package that supports custom tabs is found, the policy opens in a styled tab
            // with matching animations. Otherwise it falls back to a plain view intent that any
            // browser can handle.
            if (customTabsPackages != null) {
                customTabsIntent.intent.setPackage(customTabsPackages)
                customTabsIntent.launchUrl(context, Uri.parse(Config.privacyPolicyUrl))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacyPolicyUrl)))
            }
        } catch (e: Exception) {
            // Any failure to build or launch either intent is logged and swallowed, so tapping the
            // policy row never crashes the screen.
            Logger.error(e)
        }
    }

    companion object {
        /**
         * The app's page in the store, where the user can rate it.
         */
        @JvmStatic
        fun openStoreListing(activity: Activity) {
            val packageName = activity.packageName
            try {
                // The store app's own scheme is tried first. If no activity can handle it, the web
                // listing is opened instead, and that second attempt is not guarded.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        /**
         * Scales only the alpha channel and rounds it. For example, alpha 200 with a factor of
         * 0.85 gives 170, while red, green and blue pass through unchanged.
         */
        private fun adjustAlpha(color: Int, factor: Float): Int {
            val alpha = (Color.alpha(color) * factor).roundToInt()
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(alpha, red, green, blue)
        }
    }
}
