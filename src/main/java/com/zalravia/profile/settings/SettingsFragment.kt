/*
 * Builds the settings screen: it inflates the binding, wires each row to a handler that usually
 * records a tracking event and then hands the work to SettingsViewModel, and renders the state
 * that comes back. User data arrives through a flow that is collected while the view is at least
 * STARTED. Locale, shake and restore-purchase state arrive through LiveData observed on the view
 * lifecycle. Notification state is re-read from the runtime permission on every resume, and the
 * permission launcher's result feeds the same switch helper, so the notification switch and the
 * reminder row stay in step.
 */
package com.zalravia.profile.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.dialog.newsletter.NewsletterBottomSheetFragment
import com.zalravia.core.ui.dialog.newsletter.NewsletterViewModel
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppTab
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.OnFragmentShownListener
import unnamed.SettingsBinding
import unnamed.LocaleManager
import unnamed.applyInsets
import unnamed.openAppSettings
import unnamed.openUrl
import java.util.Locale

@Suppress("TooManyFunctions")
class SettingsFragment : BaseFragment(), OnFragmentShownListener {

    companion object {
        /**
         * Request key for the country-picker fragment result; the listener is registered in
         * initListeners and onCountryResult reads the chosen country from the returned bundle.
         */
        private const val EDIT_COUNTRY_REQUEST = "edit_country"
    }

    private val settingsViewModel: SettingsViewModel by viewModel()
    private val newsletterViewModel: NewsletterViewModel by viewModel()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException, so every method here assumes the view has been
     * created.
     */
    lateinit var binding: SettingsBinding
    /**
     * Resolved lazily by Koin; it supplies the locale that formats the reminder time and the
     * language segment of the website URL.
     */
    private val config: LocaleManager by inject()

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. The outcome is tracked before the UI reacts: a grant turns
     * the switch on and reveals the reminder row, and a denial shows the dialog that points to app
     * settings.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        settingsViewModel.trackNotificationPermission(isGranted)
        if (isGranted) {
            setNotificationSwitch(true)
        } else {
            showPermissionDeniedDialog()
        }
    }

    override var screenName: AppScreenName? = AppScreenName.SETTINGS
    override var sectionName: String? = AppSectionName.N_A.value
    override var tab: AppTab? = AppTab.PROFILE
    /**
     * Lets a caller replace the tracked screen name after construction.
     */
    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the user load early; the result reaches the views through getUserState, collected
        // in initListeners.
        settingsViewModel.loadUser()

        binding.holder.applyInsets()
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        initListeners()
        observeDialogState()
        settingsViewModel.trackSettingsScreen()
    }

    /**
     * Re-checked on every resume, so a permission changed in system settings shows up on return.
     * Because onResume runs after onViewCreated, this value overrides the reminder visibility set
     * in initListeners.
     */
    override fun onResume() {
        super.onResume()
        setNotificationSwitch(
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }

    /**
     * A subscription already known to NewsletterViewModel is shown by ticking the box and
     * reporting true back; when there is no subscription nothing is changed, so the box is never
     * unticked here.
     */
    override fun onFragmentShown() {
        if (newsletterViewModel.isSubscribed()) {
            binding.newsletterCheckbox.isChecked = true
            newsletterViewModel.onCheckedChanged(true)
        }
    }

    private fun initListeners() {
        binding.website.setOnClickListener(::onWebsiteClicked)

        // The upgrade row is for logged-out users only, while the account row below is for
        // logged-in users only, so exactly one of the two is visible.
        binding.updateToPro.isVisible = !settingsViewModel.userIsLoggedIn()
        binding.updateToPro.setOnClickListener(::onUpgradeClicked)

        binding.guestPass.isVisible = settingsViewModel.isReminderEnabled()
        binding.guestPass.setOnClickListener(::onGuestPassClicked)

        // Must run after both rows above are set: the section header shows if either row is
        // visible. Example: logged in with the reminder disabled hides both rows, so the header is
        // hidden too.
        binding.settingSubscription.isVisible = binding.guestPass.isVisible || binding.updateToPro.isVisible

        binding.myAccount.isVisible = settingsViewModel.userIsLoggedIn()
        binding.myAccount.setOnClickListener(::onAccountClicked)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack up duplicates.
        settingsViewModel.getLocaleState().observe(viewLifecycleOwner) { locale ->
            updateLocaleInfo(locale)
        }

        settingsViewModel.getShakeEnabled().observe(viewLifecycleOwner) {
            onShakeEnabledChanged(it)
        }

        binding.language.setOnClickListener(::onLanguageClicked)
        binding.country.setOnClickListener(::onCountryClicked)
        binding.aiAssistant.setOnClickListener(::openAiAssistant)

        binding.measurement.setLeftButtonOnClickListener { onMlSelected() }
        binding.measurement.setRightButtonOnClickListener { onOzSelected() }

        binding.portion.setCounterValueChange { onCounterChanged(it.toInt()) }

        binding.shake.setOnCheckedMaterialListener(::onShuffleChecked)
        binding.shake.setSubtitle(getString(R.string.settings_shuffle_effect_decription))

        binding.dietMp.setOnClickListener(::onDietClicked)
        binding.exclusion.setOnClickListener(::onIngredientsClicked)

        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so the switch is
        // hidden on older devices.
        binding.notification.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        binding.notification.setOnCheckedMaterialListener(::onNotificationsChecked)

        // Initial value only; setNotificationSwitch in onResume overwrites it with the permission
        // state.
        binding.reminder.isVisible = settingsViewModel.canPostNotifications(requireContext())
        binding.reminder.setOnCheckedMaterialListener(::onReminderChecked)
        binding.reminder.setTimerOnClickListener { onTimerClicked() }

        binding.feedback.setOnClickListener(::onFeedbackClicked)
        binding.faq.setOnClickListener(::onFaqClicked)
        // Restoring purchases is offered only to logged-in users who have no subscription yet.
        binding.restore.isVisible = settingsViewModel.userIsLoggedIn() && !settingsViewModel.hasSubscription()
        binding.restore.setOnClickListener(::onRestoreClicked)
        binding.contact.setOnClickListener(::onContactClicked)
        binding.link.setOnClickListener(::onTermsClicked)
        binding.privacy.setOnClickListener(::onPrivacyClicked)
        binding.debug.setOnClickListener(::onDebugClicked)

        val newsletter = settingsViewModel.isNewsletterSubscribed()
        binding.settingsNewsletter.isVisible = newsletter
        binding.newsletter.isVisible = newsletter
        binding.dividerNewsletter.isVisible = newsletter

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start, so
        // each restart collects again and re-applies the latest user state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An emission with null data leaves every view unchanged, because return@collect
                // skips it.
                settingsViewModel.getUserState().collect { userMD ->
                    with(userMD.data ?: return@collect) {
                        // The left button is Celsius and the right is Fahrenheit, matching the
                        // click listeners set after this block; a value other than 0 or 1 selects
                        // neither button.
                        binding.temperature.setRightSelected(temperatureScale == 0) // User: FAHRENHEIT = 0
                        binding.temperature.setLeftSelected(temperatureScale == 1) // CELSIUS = 1
                        binding.measurement.setLeftSelected(measurementType == 1) // User: ML = 1
                        binding.measurement.setRightSelected(measurementType == 0) // OZ = 0
                        binding.portion.setCounterValue(portionCount)

                        // The meal-planner diet title wins only with a subscription and a
                        // non-empty title, then "veggie" filters, then the default. Example: no
                        // subscription, a diet title set and recipeFilter "veggie" gives the
                        // veggie label.
                        val dietTitle = when {
                            settingsViewModel.hasSubscription() && !mealPlannerDiet?.title.isNullOrEmpty() ->
                                mealPlannerDiet?.title ?: ""

                            recipeFilter == "veggie" -> getString(R.string.settings_diet_veggie)

                            else -> getString(R.string.settings_diet_all)
                        }
                        binding.dietMp.setInfo(dietTitle)
                        // The exclusion count is written only when a meal-planner diet exists;
                        // otherwise the row keeps whatever info it already showed.
                        if (mealPlannerDiet != null) binding.exclusion.setInfo(mealPlannerExclusions.size.toString())

                        // The timer is shown and the switch turned on only when planningTime has a
                        // weekDay; with planningTime null the timer text is empty.
                        val r = planningTime
                        val hasTimer = r?.weekDay != null
                        with(binding.reminder) {
                            setTimerVisibility(hasTimer)
                            setSwitchMaterialSelection(hasTimer)
                            setTimerText(r?.toString(config.getLocale()).orEmpty())
                        }

                        binding.newsletterCheckbox.isChecked = subscribedEmail
                        // Replaced on every emission, so it always sees the latest user data;
                        // isChecked already holds the state after the click.
                        binding.newsletterCheckbox.setOnClickListener {
                            val isChecked = (it as CheckBox).isChecked
                            // A logged-out, unsubscribed user must subscribe through the bottom
                            // sheet, so the box is reverted here and is ticked later through
                            // onFragmentShown.
                            if (!isLoggedIn() && !newsletterViewModel.isSubscribed()) {
                                NewsletterBottomSheetFragment
                                    .newInstance(
                                        isOnboarding = false,
                                    ).show(childFragmentManager, null)
                                binding.newsletterCheckbox.isChecked = !isChecked
                            } else {
                                // An existing subscriber sees the unsubscribe notice, and the new
                                // checked state is reported either way.
                                if (newsletterViewModel.isSubscribed()) {
                                    showUnsubscribeDialog()
                                }
                                newsletterViewModel.onCheckedChanged(isChecked)
                            }
                        }
                    }
                }
            }
        }

        binding.temperature.setLeftButtonOnClickListener { onCelsiusSelected() }
        binding.temperature.setRightButtonOnClickListener { onFahrenheitSelected() }

        // Registered on this fragment's own manager under EDIT_COUNTRY_REQUEST; a picker must set
        // its result under the same key for onCountryResult to run.
        setFragmentResultListener(EDIT_COUNTRY_REQUEST) { key, bundle -> onCountryResult(key, bundle) }
    }

    /**
     * Drives the restore row's spinner: loading starts rotation, while error and success stop it;
     * an error also shows its title and message, and success tells the view model the purchase was
     * restored.
     */
    private fun observeDialogState() {
        settingsViewModel.getViewState().observe(viewLifecycleOwner) {
            when (it) {
                is SettingsViewModel.ViewState.ErrorState -> {
                    binding.restore.stopRotation()
                    TextDialogWithListener
                        .create(getString(it.title), getString(it.message))
                        .show(childFragmentManager, null)
                }
                SettingsViewModel.ViewState.LoadingState -> {
                    binding.restore.startRotation()
                }
                is SettingsViewModel.ViewState.SuccessState -> {
                    binding.restore.stopRotation()
                    settingsViewModel.onPurchaseRestored()
                }
            }
        }
    }

    /**
     * Keeps the reminder row visible only while notifications are on; called from onResume, from
     * the permission result and from the dialog's negative button.
     */
    private fun setNotificationSwitch(isNotificationEnabled: Boolean) {
        binding.notification.setSwitchMaterialSelection(isSelected = isNotificationEnabled)
        binding.reminder.isVisible = isNotificationEnabled
    }

    /**
     * If the system says a rationale is due, the user has refused before, so the settings dialog
     * is shown instead of a prompt. Below API 33 neither branch requests anything, so nothing
     * happens.
     */
    private fun requestNotificationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.POST_NOTIFICATIONS,
            )
        ) {
            showPermissionDeniedDialog()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Positive opens the app's system settings, where the permission can be changed; negative
     * turns the switch back off and hides the reminder row.
     */
    private fun showPermissionDeniedDialog() {
        TextDialogWithListener
            .create(
                title = getString(R.string.error_message_title_denied_notifications),
                message = getString(R.string.error_message_bodytext_notifications),
                positiveButtonText = getString(R.string.button_go_to_settings),
                negativeButtonText = getString(R.string.onboarding_step4_button2),
                listener =
                object : TextDialogWithListener.DialogListener {
                    override fun onPositive() {
                        context.openAppSettings()
                    }

                    override fun onNegative() {
                        setNotificationSwitch(false)
                    }
                },
            ).show(childFragmentManager, null)
    }

    /**
     * Informational only, with a single OK button and no listener.
     */
    private fun showUnsubscribeDialog() {
        TextDialogWithListener
            .create(
                title = getString(R.string.newsletter_unsubscribe_popup_title),
                message = getString(R.string.newsletter_unsubscribe_popup_description),
                negativeButtonText = getString(R.string.ok),
            ).show(childFragmentManager, null)
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The body template is
     * filled with device manufacturer, model and OS release. Nothing is started when the fragment
     * has no context or no activity resolves the intent.
     */
    private fun sendFeedbackEmail() {
        val email = Intent(Intent.ACTION_SENDTO)
        email.data = Uri.parse("mailto:")
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.info_feedbacklabel))
        email.putExtra(
            Intent.EXTRA_TEXT,
            String.format(
                getString(R.string.email_content),
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                "9.7.3",
            ),
        )
        email.resolveActivity(context?.packageManager ?: return)?.let {
            startActivitySafely(email)
        }
    }

    private fun openWebsite() {
        // The device language (LocaleManager gives "en" for a language the app does not support).
        val lang = config.getDefaultLanguage()
        // The language becomes a path segment of the site URL; nothing opens while the fragment is
        // detached.
        context?.openUrl("http://www.website.example/$lang")
    }

    /**
     * displayLanguage and displayCountry give names in the device's default locale, not in the
     * locale being described.
     */
    private fun updateLocaleInfo(locale: Locale) {
        binding.language.setInfo(locale.displayLanguage)
        binding.country.setInfo(locale.displayCountry)
    }

    private fun onShakeEnabledChanged(enable: Boolean) {
        binding.shake.setSwitchMaterialSelection(enable)
    }

    /**
     * Going through the dispatcher lets any registered back callbacks run before the default back
     * handling.
     */
    private fun onBackClicked(view: View) {
        trackEvent(R.string.action_back)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onCounterChanged(value: Int) {
        settingsViewModel.onPortionChanged(value)
    }

    private fun onMlSelected() {
        settingsViewModel.changeMeasurementType(Measurement.ML)
    }

    private fun onOzSelected() {
        settingsViewModel.changeMeasurementType(Measurement.OZ)
    }

    private fun onCelsiusSelected() {
        settingsViewModel.changeTemperatureScale(Temperature.CELSIUS)
    }

    private fun onFahrenheitSelected() {
        settingsViewModel.changeTemperatureScale(Temperature.FAHRENHEIT)
    }

    /**
     * The key is ignored because only one request key is registered; a bundle without
     * "EXTRA_COUNTRY" changes nothing.
     */
    private fun onCountryResult(
        key: String,
        bundle: Bundle,
    ) {
        val country = bundle.getString("EXTRA_COUNTRY")
        country?.let {
            settingsViewModel.changeCountry(it)
        }
    }

    /**
     * Like most handlers below, it tracks an event named by a string resource, then lets the view
     * model navigate by route name.
     */
    private fun openAiAssistant(view: View?) {
        trackEvent(R.string.settings_ai_assistant_headline)
        settingsViewModel.navigateTo("AI_ASSISTANT")
    }

    private fun onShuffleChecked(view: View?) {
        // The listener gets the switch itself, whose checked state has already flipped.
        settingsViewModel.setShakeEnabled((view as SwitchMaterial).isChecked)
    }

    private fun onDietClicked(view: View?) {
        trackEvent(R.string.settings_diet_title)
        settingsViewModel.navigateTo("DIET")
    }

    private fun onIngredientsClicked(view: View?) {
        trackEvent(R.string.settings_mealplan_do_not_eat)
        settingsViewModel.navigateTo("INGREDIENTS")
    }

    /**
     * The reminder row follows the switch at once, before any permission outcome. Turning off
     * opens app settings, because a granted runtime permission can only be revoked there, and it
     * also turns the reminder off.
     */
    private fun onNotificationsChecked(view: View?) {
        trackEvent(R.string.settings_notifications)
        val checked = (view as SwitchMaterial).isChecked
        binding.reminder.isVisible = checked
        if (checked) {
            requestNotificationPermission()
        } else {
            context.openAppSettings()
            settingsViewModel.turnOffReminder()
        }
    }

    /**
     * Turning the reminder on or off is left entirely to the view model; the timer and switch are
     * redrawn when new user state is collected.
     */
    private fun onReminderChecked(view: View?) {
        trackEvent(R.string.settings_mealplan_reminder)
        if ((view as SwitchMaterial).isChecked) {
            settingsViewModel.setReminder()
        } else {
            settingsViewModel.turnOffReminder()
        }
    }

    private fun onWebsiteClicked(view: View?) {
        trackEvent(R.string.info_website)
        openWebsite()
    }

    private fun onTimerClicked() {
        settingsViewModel.openReminderTimePicker()
    }

    private fun onFeedbackClicked(view: View?) {
        trackEvent(R.string.info_feedbacklabel)
        sendFeedbackEmail()
    }

    private fun onFaqClicked(view: View?) {
        trackEvent(R.string.info_faqlabel)
        settingsViewModel.openHelp()
    }

    private fun onRestoreClicked(view: View?) {
        trackEvent(R.string.mealplanner_subscription_button_restore_purchases)
        settingsViewModel.restorePurchase()
    }

    private fun onContactClicked(view: View?) {
        trackEvent(R.string.info_contactlabel)
        settingsViewModel.openAbout()
    }

    private fun onTermsClicked(view: View?) {
        trackEvent(R.string.info_termslabel)
        // requireContext throws if the fragment is detached, unlike the context? calls used for
        // the website and feedback.
        requireContext().openUrl(settingsViewModel.termsUrl)
    }

    private fun onPrivacyClicked(view: View?) {
        trackEvent(R.string.info_privacylabel)
        requireContext().openUrl(settingsViewModel.privacyUrl)
    }

    private fun onDebugClicked(view: View?) {
        trackEvent(R.string.settings_debug)
        settingsViewModel.navigateTo("ADMIN")
    }

    private fun onUpgradeClicked(view: View?) {
        trackEvent(R.string.settings_subscription_upgrade)
        // Upgrading goes through the view model's home navigation rather than a dedicated route.
        settingsViewModel.navigateToHome()
    }

    private fun onGuestPassClicked(view: View?) {
        trackEvent(R.string.settings_guestpass)
        settingsViewModel.openLegal()
    }

    private fun onAccountClicked(view: View?) {
        trackEvent(R.string.profile_settings_accountsettings)
        settingsViewModel.navigateTo("ACCOUNT")
    }

    private fun onLanguageClicked(view: View?) {
        trackEvent(R.string.settings_language)
        settingsViewModel.navigateTo("LANGUAGE")
    }

    private fun onCountryClicked(view: View?) {
        trackEvent(R.string.settings_country_label)
        settingsViewModel.navigateTo("COUNTRY")
    }
}
