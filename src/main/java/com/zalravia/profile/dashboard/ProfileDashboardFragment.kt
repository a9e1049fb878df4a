/*
 * Shows the user's profile dashboard: avatar, name, year, a horizontal progress list, diet and
 * excluded-ingredient summaries, saved and cooked recipe counts, a subscription badge and
 * guest-pass banners. onViewCreated sets up the toolbar, click listeners, recycler and premium UI,
 * then starts the observers, and only then calls viewModel.initUser. Data comes in two ways:
 * DashboardState values through the state LiveData, and questionnaire and subscription flows
 * collected while the view is STARTED. Most clicks record a tracking event and then hand
 * navigation to a view-model method. The emailDialog field keeps at most one email verification
 * dialog open at a time.
 */
package com.zalravia.profile.dashboard

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.imageupload.ImageUploadBaseFragment
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.profile.R as ProfileR
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.SectionName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import coil.transform.CircleCropTransformation
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils
import unnamed.FragmentProfileDashboardBinding
import unnamed.ProgressAdapter
import unnamed.SpacingItemDecoration
import unnamed.StringSanitizer
import unnamed.applyInsetPadding
import unnamed.dismissIfAttached
import unnamed.emailConfirmDialog
import unnamed.openEmailApp
import unnamed.setBackgroundTint
import unnamed.showDialogFragment

/**
 * firstOpen is stored only to be passed to viewModel.initUser once the view exists.
 */
class ProfileDashboardFragment(
    private val firstOpen: Boolean = false,
) :
    ImageUploadBaseFragment(), MenuProvider {

    private val viewModel: ProfileDashboardViewModel by viewModel()
    private val adapter = ProgressAdapter()
    lateinit var binding: FragmentProfileDashboardBinding
    /**
     * Holds the email verification dialog while it is shown; null means none is open, and
     * showEmailVerificationDialog relies on that.
     */
    private var emailDialog: DialogFragment? = null

    private val analytics by inject<Analytics>()
    private val webserviceAccount by inject<WebserviceAccount>()

    override var screenName: AppScreenName? = AppScreenName.PROFILE

    /**
     * On every scroll, the last visible adapter position of rvProgress is reported as the selected
     * progress item. The cast throws if the recycler uses a layout manager that is not a
     * LinearLayoutManager. findLastVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no
     * item is visible, and that value is passed on as it is.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            viewModel.selectProgressItem(lastVisibleItem)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(ProfileR.menu.menu_profile, menu)
    }

    private fun setupClickListeners() {
        binding.ivAvatar.setOnClickListener {
            trackEvent(R.string.profile_changeimage_title)

            showImageSourceDialog()
        }

        binding.btnPremiumBanner.setOnClickListener {
            trackEvent(R.string.profile_free_user_banner_button)
            viewModel.openPaywall()
        }

        // Guest pass banner for free users
        binding.guestPassBannerFree.apply {
            btnGuestPass.setOnClickListener {
                onGuestPassClickAction()
            }
            // Closing hides the banner in the view straight away, besides telling the view model
            // to hide the guest pass.
            btnClose.setOnClickListener {
                onCloseClick()
                root.visibility = View.GONE
            }
        }

        // Guest pass banner for premium users
        binding.guestPassBannerPremium.apply {
            btnGuestPass.setOnClickListener {
                onGuestPassClickAction()
            }
            btnClose.setOnClickListener {
                onCloseClick()
                root.visibility = View.GONE
            }
        }

        binding.overview.clDiet.setOnClickListener {
            trackEvent(R.string.settings_diet_title)
            viewModel.openDietSelection()
        }

        binding.overview.clDoNotEat.setOnClickListener {
            trackEvent(R.string.settings_mealplan_do_not_eat)
            viewModel.openIngredientSelection()
        }

        binding.overview.clSavedRecipes.setOnClickListener {
            trackEvent(R.string.profile_overview_saved_recipes)
            viewModel.openFavoritesTab()
        }

        binding.overview.clCookedRecipes.setOnClickListener {
            trackEvent(R.string.profile_overview_cooked_recipes)
            viewModel.openFavorites()
        }

        // Works out whether the guest-pass banner is fully on screen. The banner is picked once
        // here from the premium status at setup time, so a later change of status does not swap
        // the view being measured.
        if (viewModel.shouldShowGuestPass()) {
            val scrollBounds = Rect()
            val view = if (viewModel.isPremiumUser())  binding.guestPassBannerPremium.root else binding.guestPassBannerFree.root

            val scrollView = binding.scrollView

            scrollView.setOnScrollChangeListener { v, _, _, _, _ ->
                v.getDrawingRect(scrollBounds)
                val viewTop = view.y
                val viewBottom = viewTop + view.height
                if (scrollBounds.top <= viewTop && scrollBounds.bottom >= viewBottom) {
                    viewModel.setGuestPassVisible(true)
                } else {
                    viewModel.setGuestPassVisible(false)
                }
            }
            // Scrolling by one pixel after layout fires the listener once, so visibility is
            // reported without waiting for the user to scroll.
            scrollView.post {
                scrollView.scrollTo(0, 1)
            }
        }
    }

    fun onCloseClick() {
        trackEvent(R.string.action_close)
        viewModel.hideGuestPass()
    }

    fun onGuestPassClickAction() {
        trackEvent(R.string.profile_guestpass_banner_button)
        viewModel.navigateUp()
    }

    private fun setupRecycler() {
        binding.rvProgress.apply {
            this.adapter = this@ProfileDashboardFragment.adapter
            this.addOnScrollListener(scrollListener)
        }
    }

    private fun observeViewModel() {
        // The guest-pass section is tracked each time the view model reports it visible. onPause
        // sets it back to false, so the next visible report happens after the fragment comes back.
        viewModel.guestPassVisibility.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                tracker.trackSectionShown(SectionName.GUEST_PASS_BANNER)
            }
        }

        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is DashboardState.ProfileLoaded -> {
                    bindProfile(viewState)
                    // The diet and do-not-eat texts are filled from ProfileLoaded only while they
                    // are empty. Values already set by the questionnaire flow below are therefore
                    // not overwritten by a later profile state.
                    if (binding.overview.tvDiet.text.isEmpty()) {
                        binding.overview.tvDiet.text = getDietTitle(viewState.diet)
                    }
                    if (binding.overview.tvDoNotEat.text.isEmpty()) {
                        showExcludedIngredients(viewState.excludedIngredientsCount)
                    }
                }

                is DashboardState.UpdateAvatar -> {
                    loadAvatar(viewState.url)
                }

                is DashboardState.UpdateYear -> {
                    setYear(viewState.year)
                }
                is DashboardState.ShowEmailVerificationDialog -> {
                    showEmailVerificationDialog()
                }
                is DashboardState.HideEmailVerificationDialog -> {
                    dismissEmailDialog()
                }
            }
        }

        // repeatOnLifecycle restarts both collectors each time the view reaches STARTED and
        // cancels them when it stops. collectLatest drops an unfinished handler when a newer value
        // arrives. Any subscription change redraws the badge and banners.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.getQuestionnaireOptionsFlow().collectLatest { (dietOption, ingredients) ->
                        bindDiet(dietOption)
                        showExcludedIngredients(ingredients = ingredients)
                    }
                }
                launch {
                    viewModel.getSubscriptionStateFlow().collectLatest {
                        updatePremiumUi()
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            binding.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationOnClickListener {
                    trackEvent(R.string.action_back)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    /**
     * Builds the do-not-eat line. An explicit count wins. Otherwise a null or empty list gives
     * "(0)", one ingredient gives its title, and for example three ingredients give "(3)". The
     * result is put into the exclusion format string together with the label, then sanitized.
     */
    fun showExcludedIngredients(count: Int? = null, ingredients: List<MealplannerQuestionnaireOption>? = null) {
        val ingredientsString = getString(R.string.profile_overview_do_not_eat)

        val countOfString = when {
            count != null -> {
                "($count)"
            }
            ingredients.isNullOrEmpty() -> {
                "(0)"
            }
            else -> {
                if (ingredients.size == 1) {
                    ingredients.first().title
                } else {
                    "(${ingredients.size})"
                }
            }
        }

        binding.overview.tvDoNotEat.text = StringSanitizer.sanitize(
            getString(
                R.string.profile_ingredients_exclusion,
                ingredientsString,
                countOfString,
            )
        )
    }

    fun setYear(year: String) {
        binding.tvYear.text = year
    }

    /**
     * Returns true to consume the click only for action_info; any other item returns false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        ProfileR.id.action_info -> {
            trackEvent(R.string.settings_title)
            viewModel.popToRoot()
            true
        }
        else -> false
    }

    /**
     * Spacing is one twelfth of the screen width left over after six 30dp items. For example, at 2
     * px per dp the items take 360 px, and on a 1080 px screen that gives (1080 - 360) / 12 = 60
     * px. The float result is truncated by toInt.
     */
    fun getItemSpacing(): Int {
        val itemWidth = DimensionUtils.dpToPx(30) * 6f
        val screenWidth = resources.displayMetrics.widthPixels
        val availableSpace = (screenWidth - itemWidth) / 12

        return availableSpace.toInt()
    }

    fun getDietTitle(diet: String?): String {
        val title = when (diet) {
            "rt:diet_vegan" -> R.string.mealplan_diet_vegan_title
            "rt:diet_vegetarian" -> R.string.mealplan_diet_vegetarian_title
            "rt:diet_pescetarian" -> R.string.mealplan_diet_pescetarian_title
            "rt:diet_paleo" -> R.string.mealplan_diet_paleo_title
            "rt:diet_keto" -> R.string.mealplan_diet_keto_title
            "rt:diet_low_carb" -> R.string.mealplan_diet_lowcarb_title
            "rt:diet_high_protein" -> R.string.mealplan_diet_highprotein_title
            "rt:italian", "rt:diet_mediterranean" -> R.string.mealplan_diet_meditter_title
            else -> R.string.onboarding_settings_i_eat_everything
        }

        return getString(title)
    }

    private fun bindProfile(viewState: DashboardState.ProfileLoaded) {
        binding.tvProfileText.text = getString(R.string.profile_dashboard_profiletext_1, viewState.name)
        binding.overview.tvSavedRecipesCount.text = viewState.favoriteCount.toString()
        binding.overview.tvCookedRecipesCount.text = viewState.cookedFavoriteCount.toString()
        binding.ivAvatar.loadAvatar(viewState.avatarUrl)

        // The adapter gets fresh progress data on every ProfileLoaded. The spacing decoration is
        // added only when none exists yet, so repeated states do not stack extra spacing.
        adapter.submitItems(viewState.progressData)
        if (binding.rvProgress.itemDecorationCount == 0) {
            val itemSpacing = getItemSpacing()
            binding.rvProgress.addItemDecoration(SpacingItemDecoration(itemSpacing, itemSpacing))
        }
    }

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    /**
     * Clearing the field after dismissing lets the next ShowEmailVerificationDialog state create a
     * new dialog.
     */
    private fun dismissEmailDialog() {
        emailDialog?.let {
            it.dismissIfAttached()
        }
        emailDialog = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pausing always reports the guest pass as not visible, since the scroll listener cannot
     * report it while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setGuestPassVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder.applyInsetPadding()
        // The menu is tied to the view lifecycle and shown only while RESUMED, so it is removed
        // when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        analytics.trackShowProfile()
        setupToolbar()
        setupClickListeners()
        setupRecycler()
        // The premium UI is drawn once from the current view-model values before the subscription
        // flow starts emitting. initUser runs last, after all listeners and observers are in
        // place.
        updatePremiumUi()
        observeViewModel()
        viewModel.initUser(firstOpen)
    }

    override fun onUploadSuccess() {
        viewModel.loadAvatarUrl()
    }

    /**
     * Label order is annual plan, then premium, then the chat label. The badge colour also has a
     * turquoise case for isSubscribed, and the label is shown only when a colour was found. A user
     * who is subscribed but has neither premium nor an annual plan therefore sees the chat label
     * on turquoise.
     */
    private fun updatePremiumUi() {
        binding.tvUserLabel.text = when {
            viewModel.hasAnnualPlan() -> getString(R.string.profile_label_pro)
            viewModel.isPremiumUser() -> getString(R.string.profile_label_premium)
            else -> getString(R.string.profile_label_chat)
        }
        val badgeColor = when {
            viewModel.hasAnnualPlan() -> R.color.carrot_orange
            viewModel.isPremiumUser() -> R.color.curry_yellow
            viewModel.isSubscribed() -> R.color.turquoise
            else -> null
        }

        badgeColor?.let { colorId ->
            binding.tvUserLabel.setBackgroundTint(ContextCompat.getColor(requireContext(), colorId))
        }
        binding.tvUserLabel.visibility = if (badgeColor != null) View.VISIBLE else View.GONE
        binding.clPremiumBanner.visibility = if (!viewModel.isPremiumUser()) View.VISIBLE else View.GONE
        binding.overview.tvPremiumDisclaimer.visibility = if (!viewModel.isPremiumUser()) View.VISIBLE else View.GONE

        // The guest-pass banners are changed only when the guest pass should show. The free banner
        // is for non-premium users and the premium banner for premium users, so exactly one of
        // them is visible.
        if (viewModel.shouldShowGuestPass()) {
            binding.guestPassBannerFree.root.visibility = if (!viewModel.isPremiumUser()) View.VISIBLE else View.GONE
            binding.guestPassBannerPremium.root.visibility = if (!viewModel.isPremiumUser()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Does nothing when the fragment has no context or a dialog is already held. The positive
     * button opens an email app.
     */
    private fun showEmailVerificationDialog() {
        context?.let { context ->
            if (emailDialog == null) {
                emailDialog = emailConfirmDialog(context, object : TextDialogWithListener.DialogListener {
                    override fun onPositive() {
                        openEmailApp(context)
                    }

                    // The neutral button runs the account status check on the IO helper and then
                    // shows a Snackbar on the main thread. Success shows the email-sent message;
                    // any other result shows the network error title.
                    override fun onNeutral() {
                        launchGlobalScopeIODispatcher {
                            val result = webserviceAccount.checkStatus()
                            withContext(Dispatchers.Main) {
                                if (result == WebserviceAccount.StatusResult.Success) {
                                    Snackbar.make(binding.holder, R.string.profile_email_sent_ok, Snackbar.LENGTH_LONG).show()
                                } else {
                                    Snackbar.make(binding.holder, R.string.network_error_title, Snackbar.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                })
                emailDialog?.showDialogFragment(childFragmentManager)
            }
        }
    }

    private fun loadAvatar(url: String) {
        binding.ivAvatar.loadAvatar(url)
    }

    /**
     * Every avatar load uses a circle crop and uses the sailor drawable both as placeholder and on
     * error.
     */
    fun ShapeableImageView.loadAvatar(url: String?) {
        load(url) {
            transformations(CircleCropTransformation())
            error(R.drawable.avatar_sailor)
            placeholder(R.drawable.avatar_sailor)
        }
    }

    private fun bindDiet(diet: MealplannerQuestionnaireOption?) {
        if (diet == null) {
            binding.overview.tvDiet.text = getString(R.string.onboarding_settings_i_eat_everything)
        } else {
            val imgUrl = diet.image?.urlWithKey
            binding.overview.ivDiet.load(imgUrl) {
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
            binding.overview.tvDiet.text = diet.title
        }
    }
}
