/*
 * Builds a settings screen whose rows each forward a user action to the view model or open another
 * screen, and which redraws itself from what the view model publishes. onCreateView inflates the
 * binding, then onViewCreated calls initListeners, which attaches handlers and subscribes to
 * LiveData and a settings flow. Handlers mostly send changes rather than updating views; the
 * selected states come back through the observers and the collected flow. Country and diet editors
 * are started for a result with request codes 1 and 2, which onActivityResult routes back to the
 * view model.
 */
package com.zalravia.app.zalravia.fragments.info

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.DietSettingsActivity
import com.zalravia.app.zalravia.activities.EditCountryActivity
import com.zalravia.app.zalravia.activities.EditLanguageActivity
import com.zalravia.app.zalravia.activities.ProfileSettingsActivity
import com.zalravia.app.zalravia.misc.openUrl
import com.zalravia.app.zalravia.misc.startActivityFromFragment
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentInfoBinding
import unnamed.InfoInjected
import java.util.Locale

class InfoFragment : Fragment() {

    /**
     * Both are supplied by Koin delegates; injected provides the time format used to render the
     * planning time.
     */
    private val viewModel: InfoViewModel by viewModel()
    private val injected: InfoInjected by inject()
    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException, so
     * initListeners must run only after inflation.
     */
    private lateinit var binding: FragmentInfoBinding

    private fun onWebsiteClick(view: View) {
        openWebsite()
    }

    private fun onDietClick(view: View) {
        val intent = Intent(context, DietSettingsActivity::class.java)
        // Request code 2 is matched in onActivityResult to read EXTRA_DIET.
        startActivityForResult(intent, 2)
    }

    private fun onSubscribedToggle(view: View) {
        // The cast throws ClassCastException if the view passed in is not a SwitchMaterial.
        val switch = view as SwitchMaterial
        viewModel.setShakeEnabled(switch.isChecked)
    }

    private fun onRecipeClick(view: View) {
        viewModel.navigateToRecipes()
    }

    private fun onPlanClick(view: View) {
        viewModel.openRegister()
    }

    private fun onTimerToggle(view: View) {
        val switch = view as SwitchMaterial
        // Checked calls onOnboardingComplete and unchecked calls optOutOfTracking; the flow
        // collector later re-sets the switch from planningTime.
        if (switch.isChecked) viewModel.onOnboardingComplete() else viewModel.optOutOfTracking()
    }

    private fun onFeedbackClick(view: View) {
        sendFeedbackEmail()
    }

    private fun onMealPlanClick(view: View) {
        viewModel.navigateToPrimaryScreen()
    }

    private fun onShoppingClick(view: View) {
        viewModel.navigateToSecondaryScreen()
    }

    private fun onLinkClick(view: View) {
        // The URL comes from the view model and is opened through the openUrl helper;
        // requireContext throws if the fragment is detached.
        openUrl(requireContext(), viewModel.getPrivacyUrl())
    }

    private fun onPrivacyClick(view: View) {
        openUrl(requireContext(), viewModel.getTermsUrl())
    }

    private fun onManageSubscriptionClick(view: View) {
        openSubscriptionsPage()
    }

    private fun onUpdateToProClick(view: View) {
        viewModel.navigateToDefault()
    }

    private fun onMyAccountClick(view: View) {
        val intent = Intent(context, ProfileSettingsActivity::class.java)
        startActivityFromFragment(this, intent)
    }

    private fun onLanguageClick(view: View) {
        val intent = Intent(context, EditLanguageActivity::class.java)
        startActivity(intent)
    }

    private fun onCountryClick(view: View) {
        val intent = Intent(context, EditCountryActivity::class.java)
        // Request code 1 is matched in onActivityResult to read EXTRA_COUNTRY.
        startActivityForResult(intent, 1)
    }

    private fun onNavigateBack(view: View) {
        // Does nothing when the fragment has no activity.
        activity?.onBackPressed()
    }

    private fun initListeners() {

        binding.website.setOnClickListener(this::onWebsiteClick)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.getHasActiveSubscription().observe(viewLifecycleOwner,
                ::updateSubscriptionVisibility
        )
        binding.manageSubscription.setOnClickListener(this::onManageSubscriptionClick)
        binding.updateToPro.setOnClickListener(this::onUpdateToProClick)
        // Read once when the view is created and not observed, so a login change shows only after
        // the view is rebuilt.
        binding.myAccount.visibility = if (viewModel.isLoggedIn()) View.VISIBLE else View.GONE
        binding.myAccount.setOnClickListener(this::onMyAccountClick)
        viewModel.getLocale().observe(viewLifecycleOwner, this::updateLocaleInfo)
        viewModel.getShakeEnabled().observe(viewLifecycleOwner,
                ::updateSwitchSelection
        )
        binding.language.setOnClickListener(this::onLanguageClick)
        binding.country.setOnClickListener(this::onCountryClick)
        // These buttons only send the choice; the highlighted side is drawn by the collector when
        // new settings are emitted.
        binding.measurement.setLeftButtonOnClickListener {
            viewModel.setMeasurementType(Measurement.ML)
        }
        binding.measurement.setRightButtonOnClickListener {
            viewModel.setMeasurementType(Measurement.OZ)
        }
        binding.diet.setOnClickListener(this::onDietClick)
        binding.portions.setCounterValueChange {
            viewModel.setPortionCount(it)
        }
        binding.shuffleEffect.run {
            setOnCheckedMaterialListener(this@InfoFragment::onSubscribedToggle)
            setSubtitle(getString(2131952669))
        }

        binding.mealplannerDiet.setOnClickListener(this::onRecipeClick)
        binding.mealplannerExclusions.setOnClickListener(this::onPlanClick)
        binding.planningTime.setOnCheckedMaterialListener(this::onTimerToggle)
        binding.planningTime.setTimerOnClickListener {
            viewModel.openSettingsScreen()
        }

        binding.feedback.setOnClickListener(this::onFeedbackClick)
        binding.mealPlan.setOnClickListener(this::onMealPlanClick)
        binding.shopping.setOnClickListener(this::onShoppingClick)
        binding.privacyLink.setOnClickListener(this::onLinkClick)
        binding.termsLink.setOnClickListener(this::onPrivacyClick)
        // A single check shows or hides all three newsletter views together.
        val withEmailPreferences = viewModel.isNewsletterSubscribable()
        binding.settingsNewsletter.visibility = if (withEmailPreferences) View.VISIBLE else View.GONE
        binding.newsletter.visibility = if (withEmailPreferences) View.VISIBLE else View.GONE
        binding.dividerNewsletter.visibility = if (withEmailPreferences) View.VISIBLE else View.GONE

        // Collection pauses while the view is below STARTED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            viewModel.getUserSettingsFlow().collect { userSettings ->

                binding.temperature.run {
                    // Both sides are set on every emission, so FAHRENHEIT gives right true and
                    // left false; a scale matching neither leaves both unselected.
                    setRightSelected(userSettings.temperatureScale == Temperature.FAHRENHEIT)
                    setLeftSelected(userSettings.temperatureScale == Temperature.CELSIUS)
                }

                binding.measurement.run {
                    setLeftSelected(userSettings.measurementType == Measurement.ML)
                    setRightSelected(userSettings.measurementType == Measurement.OZ)
                }

                // Only the exact string "veggie" shows the vegetarian label; any other value shows
                // the no-diets label.
                binding.diet.setInfo(if (userSettings.recipeFilter == "veggie")
                    R.string.vegetarian else R.string.no_diets)

                binding.portions.setCounterValue(userSettings.portionCount)
                // A null diet shows empty info, and the exclusion count is written only when a
                // diet exists, so with three exclusions it shows "3" and otherwise keeps its
                // previous text.
                binding.mealplannerDiet.setInfo(userSettings.mealplannerDiet?.title ?: "")
                if (userSettings.mealplannerDiet != null) {
                    binding.mealplannerExclusions.setInfo(userSettings.mealplannerExlusions.size.toString())
                }

                // The timer and switch are on only when planningTime and its weekDay are both
                // non-null; otherwise both are turned off.
                userSettings.planningTime?.weekDay?.let {
                    binding.planningTime.setTimerVisibility(true)
                    binding.planningTime.setSwitchMaterialSelection(true)
                } ?: run {
                    binding.planningTime.setTimerVisibility(false)
                    binding.planningTime.setSwitchMaterialSelection(false)
                }

                // The time is formatted with the injected format; a null planningTime or null
                // result clears the text.
                userSettings.planningTime?.toString(injected.timeFormat)?.let {
                    binding.planningTime.setTimerText(it)
                } ?: run {
                    binding.planningTime.setTimerText("")
                }

                // The checked state comes from getUserSettings rather than the emitted object, and
                // the change listener is attached again on every emission, replacing the earlier
                // one.
                binding.emailSubscription.isChecked = viewModel.getUserSettings().subscribedEmail
                binding.emailSubscription.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setEmailSubscribed(isChecked)
                }
            }
        }
        // Attached once, outside the collector, so these listeners are not re-added on each
        // emission.
        binding.temperature.run {
            setLeftButtonOnClickListener { viewModel.setTemperatureScale(Temperature.CELSIUS) }
            setRightButtonOnClickListener { viewModel.setTemperatureScale(Temperature.FAHRENHEIT) }
        }
    }

    /**
     * Exactly one of the two rows is visible: manage for subscribers, upgrade for everyone else.
     */
    private fun updateSubscriptionVisibility(isSubscribed: Boolean) {
        binding.manageSubscription.visibility = if (isSubscribed) View.VISIBLE else View.GONE
        binding.updateToPro.visibility = if (isSubscribed) View.GONE else View.VISIBLE
    }

    /**
     * Display names are rendered in the default display locale, not in the locale being shown.
     */
    private fun updateLocaleInfo(locale: Locale) {
        binding.language.setInfo(locale.displayLanguage)
        binding.country.setInfo(locale.displayCountry)
    }

    private fun updateSwitchSelection(shouldFlip: Boolean) {
        binding.shuffleEffect.setSwitchMaterialSelection(shouldFlip)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Exceptions from changeCountry are printed and swallowed, so a bad result does
                // not crash the screen.
                1 -> try {
                    data?.getStringExtra("EXTRA_COUNTRY")?.let { countryCode ->
                        viewModel.changeCountry(requireContext(), countryCode)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                2 -> try {
                    data?.getStringExtra("EXTRA_DIET")?.let { diet ->
                        viewModel.changeDietSettings(diet)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()

        // Runs after initListeners; the back arrow delegates to the host activity through
        // onNavigateBack.
        binding.header.toolbarContainer.title.setText(R.string.info_title)
        binding.header.toolbarContainer.toolbar.run {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(this@InfoFragment::onNavigateBack)
        }
    }

    private fun openSubscriptionsPage() {
        try {
            // The store page is opened for this app's own package name.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + requireContext().packageName))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun sendFeedbackEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_EMAIL_ADDRESS))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject))
            // The body fills the localized template with manufacturer, model, OS release and a
            // fixed version string, in that order.
            putExtra(
                    Intent.EXTRA_TEXT, String.format(
                    getString(R.string.email_content),
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    "8.7.0"
            )
            )
        }
        // Returns early when there is no context; when no app resolves the intent, nothing is
        // started.
        intent.resolveActivity(context?.packageManager ?: return)?.let { componentName ->
            startActivityFromFragment(this, intent)
        }
    }

    private fun openWebsite() {
        // Skipped when the fragment is detached and has no context.
        context?.let {
            openUrl(it, "http://www.app.example")
        }
    }

    companion object {
        private const val FEEDBACK_EMAIL_ADDRESS = "feedback@app.example"
    }
}
