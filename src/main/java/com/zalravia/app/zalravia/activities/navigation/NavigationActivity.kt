/*
 * Hosts the main bottom-navigation screen and turns navigation commands, deep links, view-model
 * events and location updates into changes of the nav graph, the bar and its badges. onCreate
 * inflates the binding, wires the bar to the NavController, starts observing the view models and
 * starts collecting NavigationController's command flow; every later step relies on that order
 * because all of them touch binding. Tab taps both navigate and record the current AppTab in the
 * essential properties store. onResume consumes a one-shot "startDestination" extra and starts
 * location updates, which onPause removes again. Each location fix that lands far enough from the
 * stored user location triggers a store lookup, and a hit badges the shopping tab.
 */
package com.zalravia.app.zalravia.activities.navigation

import android.Manifest
import android.animation.Animator
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.extension.isGooglePlayAvailable
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R as UiR
import com.zalravia.core.ui.appUpdate.AppUpdateActivity
import com.zalravia.core.ui.appUpdate.AppUpdateViewModel
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.viewmodel.LaunchViewModel
import com.zalravia.tracking.model.AppSecondaryTab
import com.zalravia.tracking.model.AppTab
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.NavigationEvent
import unnamed.TermsHelper
import unnamed.UserIdentityManager
import unnamed.DeepLinkParser
import unnamed.AnalyticsTracker
import unnamed.openUrl
import unnamed.setTransparentSystemBars
import unnamed.showDialogFragment
import unnamed.NavigationBinding
import unnamed.NavigationBarHost
import unnamed.LinkOpener
import unnamed.NavigationBadges
import unnamed.PermissionCompat
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.collectLatest

/**
 * Also acts as the nav-bar host, the purchases customer-info listener and the link opener, so
 * fragments and other services call back into this activity.
 */
class NavigationActivity : AppUpdateActivity(), NavigationBarHost, UpdatedCustomerInfoListener, LinkOpener {

    /**
     * Left public because LocationResultCallback reads it through its activity reference.
     */
    val navigationViewModel: NavigationViewModel by viewModel()
    private val deepLinkViewModel: DeepLinkViewModel by viewModel()

    /**
     * Each injected dependency is resolved lazily on first access, and that first resolution is
     * synchronized.
     */
    private val analytics: Analytics by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val coreService: UserIdentityManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val navigationTracker: TermsHelper by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val navigationController: NavigationController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Holds the current AppTab and AppSecondaryTab that selectAppTab keeps up to date.
     */
    private val essentialPropertiesStore: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Created lazily, so the client is first built when location updates are started or removed.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }
    /**
     * One shared instance, so removeLocationUpdates in onPause unregisters the same callback that
     * startLocationUpdates registered.
     */
    private val locationCallback: LocationCallback by lazy { LocationResultCallback(this) }

    /**
     * The stored secondary tab survives only for TODAY and FOR_YOU; any other tab resets it to
     * N_A. For example, tapping FAVORITES stores (FAVORITES, N_A). A null tab leaves the stored
     * properties untouched.
     */
    private fun selectAppTab(tab: AppTab?) {
        val secondary =
            if (tab == AppTab.TODAY || tab == AppTab.FOR_YOU)
                essentialPropertiesStore.getEssentialProperties().appSecondaryTab
            else AppSecondaryTab.N_A
        tab?.let {
            essentialPropertiesStore.setEssentialProperties(
                essentialPropertiesStore.getEssentialProperties().copy(appTab = it, appSecondaryTab = secondary)
            )
        }
    }

    /**
     * setupWithNavController installs its own selection listener, and the next call replaces it.
     * That is why onNavigationItemSelected must call onNavDestinationSelected itself.
     */
    private fun setupBottomNavigation(navController: NavController) {
        binding.navigation.apply {
            NavigationUI.setupWithNavController(this, navController)
            setOnItemSelectedListener {
                onNavigationItemSelected(binding.navigation, navController, it)
            }
            setOnItemReselectedListener {
                reselectNavigationItem(navController, it)
            }
        }
        // The first tab is recorded as TODAY up front, before the user taps anything.
        selectAppTab(AppTab.TODAY)
    }

    /**
     * Menu item ids equal destination ids, so a second tap pops back to that tab's root
     * destination and keeps it (not inclusive).
     */
    private fun reselectNavigationItem(navController: NavController, it: MenuItem) {
        navController.popBackStack(it.itemId, false)
    }

    /**
     * Clears the tapped tab's badge, maps the item to an AppTab and logs the tap, then navigates.
     * It always returns true, so the bar always shows the item as selected.
     */
    private fun onNavigationItemSelected(
        view: BottomNavigationView,
        navController: NavController,
        item: MenuItem
    ): Boolean {
        view.removeBadge(item.itemId)
        // Stays null for an item id not listed below; the tab properties are then left as they
        // were, but navigation still happens.
        var tab: AppTab? = null
        when (item.itemId) {
            R.id.flipperTabFragment -> {
                tab = AppTab.TODAY
                analytics.trackTappedTabbar("flipper")
            }

            R.id.discoveryFragment -> {
                tab = AppTab.FOR_YOU
                // Only the discovery tab resets the view model's delayed flag.
                navigationViewModel.setDelayed(false)
                analytics.trackTappedTabbar("discovery")
            }

            R.id.favoriteFragment -> {
                tab = AppTab.FAVORITES
                analytics.trackTappedTabbar("favorites")
            }

            R.id.mealPlannerWeekSwitcherFragment -> {
                tab = AppTab.MEAL_PLAN
                analytics.trackTappedTabbar("mealplan")
            }

            R.id.shoppingListFragment -> {
                tab = AppTab.SHOPPING
                analytics.trackTappedTabbar("shopping")
            }
        }
        // Runs for every item, including ones without a mapped tab.
        NavigationUI.onNavDestinationSelected(item, navController)
        selectAppTab(tab)
        return true
    }


    /**
     * The only button is the positive one, and it opens login.
     */
    private fun showShoppingLoginDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(UiR.string.shopping_login_msg_headline))
        builder.setMessage(getString(UiR.string.shopping_login_msg))
        builder.setPositiveButton(getString(UiR.string.onboarding_step2_button1)) { dialogInterface, _ ->
            onShoppingLoginConfirmed(this, dialogInterface)
        }
        builder.show()
    }

    /**
     * Navigation is triggered before the dialog closes; the activity passed in is always this one.
     */
    private fun onShoppingLoginConfirmed(activity: NavigationActivity, dialogInterface: DialogInterface) {
        activity.navigationController.openLogin()
        dialogInterface.dismiss()
    }

    /**
     * Pins the content container's bottom to the bar's top so the content ends above the bar, and
     * only then runs the callback. showNavigationBar uses it after the bar has become visible.
     */
    private fun applyNavigationConstraintsThen(
        then: () -> Unit
    ) {
        val constraintLayout = findViewById<ConstraintLayout>(R.id.navigationConstraint)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.let {
            it.connect(
                R.id.container,
                ConstraintSet.BOTTOM,
                R.id.navigation,
                ConstraintSet.TOP,
                0
            )
            it.applyTo(constraintLayout)
        }

        then()
    }

    /**
     * A non-cancelable dialog whose terms and privacy labels act as links. Its positive button
     * records in the view model that the latest version was accepted.
     */
    private fun showPrivacyPolicyDialog() {
        val dialogInterface = object : TextDialogWithListener.DialogListener {
            override fun onPositive() {
                navigationViewModel.setVersionAcceptedLatest()
            }

        }

        val title = getString(UiR.string.privacy_policy_dialog_title)
        val body = getString(UiR.string.privacy_policy_dialog_message)
        val positive = getString(UiR.string.singup_ok)
        // Keys are the link texts shown inside the dialog body, and values are the click actions
        // for those texts.
        val links = mapOf(
            getString(UiR.string.info_termslabel) to View.OnClickListener { openTermsLink(it) },
            getString(UiR.string.info_privacylabel) to View.OnClickListener { openPrivacyLink(it) },
        )
        val dialog = TextDialogWithListener.create(
            title,
            body,
            positive,
            cancelable = false,
            listener = dialogInterface,
            links = links.toList()
        )
        dialog.showDialogFragment(supportFragmentManager)
    }

    private fun openTermsLink(view: View) {
        // The URL comes from the injected TermsHelper rather than from a string resource.
        openUrl(navigationTracker.termsUrl)
    }

    private fun openPrivacyLink(view: View) {
        openUrl(navigationTracker.privacyUrl)
    }

    /** Starts requesting location updates when Google Play is available and location is permitted */
    private fun startLocationUpdates() {
        if (!isGooglePlayAvailable(this)) return

        val fineLocationPermitted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationPermitted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Both fine and coarse permission must be granted; with only coarse granted, no updates
        // are requested.
        if (fineLocationPermitted && coarseLocationPermitted) {
            // Balanced power accuracy with a 10-minute interval, which is 600000 ms.
            val locationRequest: LocationRequest =
                LocationRequest.Builder(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    10.minutes.inWholeMilliseconds
                ).build()
            // Passing the main looper delivers onLocationResult on the UI thread.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    /**
     * Collection runs only while the activity is at least STARTED; it is cancelled on stop and
     * restarted on start. collectLatest drops an unfinished handler when a newer command arrives.
     */
    private fun subscribeNavigationFlow(navController: NavController) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationController.navigationFlow.collectLatest { navUpdate ->
                    when (navUpdate) {
                        is NavigationController.Command.InvalidAccessToken -> showInvalidAccessTokenDialog()
                        is NavigationController.Command.HandleDeepLink -> {
                            // The intent is handed straight to the nav graph's own deep-link
                            // matching.
                            navController.handleDeepLink(navUpdate.intent)
                        }

                        is NavigationController.Command.NavigateWithExtras -> {
                            navController.navigate(
                                navUpdate.destinationId,
                                navUpdate.args,
                                null,
                                navUpdate.extras
                            )
                        }

                        is NavigationController.Command.Navigate -> {
                            // A pop request never calls onNavigated; only forward navigation
                            // reports back to the view model.
                            if (navUpdate.popBackStack) {
                                navController.popBackStack(
                                    destinationId = navUpdate.destinationId,
                                    inclusive = navUpdate.inclusive
                                )
                            } else {
                                navController.navigate(
                                    resId = navUpdate.destinationId,
                                    args = navUpdate.args,
                                    navOptions = navUpdate.navOptions,
                                    navigatorExtras = navUpdate.extras
                                )
                                // Called after navigate returns, so the view model learns of the
                                // navigation once it has been issued.
                                navigationViewModel.onNavigated()
                            }
                        }

                        is NavigationController.Command.HideBadge -> NavigationBadges.hideBadge(
                            binding.navigation,
                            navUpdate.tabId
                        )

                        is NavigationController.Command.ShowBadge -> NavigationBadges.showBadge(
                            binding.navigation,
                            navUpdate.tabId
                        )

                        is NavigationController.Command.SetBadge -> NavigationBadges.setBadge(
                            binding.navigation,
                            navUpdate.tabId
                        )

                        is NavigationController.Command.NavigationBarVisibility -> if (navUpdate.visible) {
                            // Uses the default duration and callback of showNavigationBar declared
                            // on NavigationBarHost.
                            showNavigationBar()
                        } else {
                            hideNavigationBar()
                        }

                        is NavigationController.Command.NavigateBack -> if (navUpdate.toRoot) {
                            // Pops down to the graph's start destination and keeps it, leaving
                            // only the root on the stack.
                            navController.popBackStack(navController.graph.startDestinationId, false)
                        } else {
                            navController.popBackStack()
                        }

                        is NavigationController.Command.Empty -> Unit
                    }

                }
            }
        }
    }

    /**
     * Assigned in onCreate before any method that reads it. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NavigationBinding

    /**
     * Links with the fixed deep-link prefix are handled inside the app, with the extra flag set to
     * true. Every other string is opened as an external URL.
     */
    override fun openLink(link: String) {
        if (link.startsWith("https://link.example/")) {
            // The parsed type is wrapped as an in-app event, and the result carries no error.
            val deepLink = DeepLink.AFInAppEventType(DeepLinkParser.parseType(link))
            val deepLinkResult = DeepLinkResult(deepLink, null)
            deepLinkViewModel.handleAppsflyerDeeplink(
                deepLinkResult,
                true
            )
        } else {
            openUrl(link)
        }
    }

    /**
     * Shows the navigationbar in [duration]ms with an optional [onShow] callback
     */
    override fun showNavigationBar(
        duration: Long,
        onShow: () -> Unit
    ) {
        // A positive duration slides the bar back to translationY 0 and makes it visible as the
        // animation starts. Zero or less snaps it into place at once.
        if (duration > 0) {
            binding.navigation.animate()
                .translationY(0f)
                .setDuration(duration)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) { /* nothing */
                    }

                    override fun onAnimationEnd(animation: Animator) { /* nothing */
                    }

                    override fun onAnimationCancel(animation: Animator) { /* nothing */
                    }

                    override fun onAnimationStart(animation: Animator) {
                        binding.navigation.visibility = View.VISIBLE
                    }

                }).start()
        } else {
            binding.navigation.visibility = View.VISIBLE
            binding.navigation.translationY = 0f
        }
        // The constraint change waits as long as the animation. With duration 200, the bar slides
        // in over 200 ms and the container shrinks above it about 200 ms later. With 0, the change
        // is simply posted to the next loop pass.
        binding.navigation.postDelayed(
            {
                applyNavigationConstraintsThen(onShow)
            }, duration
        )
    }


    /**
     * True only when both location permissions are held; the view model gets this value at
     * start-up.
     */
    private fun hasLocationPermission(): Boolean {
        return PermissionCompat.hasPermissions(
            activity = this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the binding exists, so the view model's launch state is set up first;
        // forceLogin is always true here.
        navigationViewModel.initAppOpened(
            forceLogin = true
        )
        // The binding must be set before setupBottomNavigation, observeViewModels and the flow
        // collector, because all of them read binding.navigation.
        binding = NavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTransparentSystemBars()

        // The cast throws if the container view does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val navController = navHostFragment.navController
        // Registers this activity for customer-info updates; they arrive in onReceived.
        Purchases.sharedInstance.updatedCustomerInfoListener = this
        setupBottomNavigation(navController)
        observeViewModels()
        subscribeNavigationFlow(navController)
        // Runs last, once the UI and every observer are ready to react to what it emits.
        navigationViewModel.init(
            isGooglePlayAvailable(this),
            hasLocationPermission(),
        )
    }

    /**
     * Deep-link-prefixed data goes to the deep-link view model, and plain data with no action is
     * opened as a URL.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets handleStartDestination in the following onResume read the new
        // extras.
        setIntent(intent)
        intent.dataString?.let {
            if (it.startsWith("https://link.example/")) {
                val deepLink = DeepLink.AFInAppEventType(DeepLinkParser.parseType(it))
                val deepLinkResult = DeepLinkResult(deepLink, null)
                deepLinkViewModel.handleAppsflyerDeeplink(
                    deepLinkResult
                )
            } else if (intent.action == null) {
                openUrl(it)
            } else {
                runBlocking {
                    delay(300)
                }
            }
        }
    }

    /**
     * Guarded by the same Play check as startLocationUpdates, so the client is only touched when
     * updates could have been started.
     */
    override fun onPause() {
        super.onPause()
        if (!isGooglePlayAvailable(this)) return
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Receives purchase customer-info updates from the listener registered in onCreate and stores
     * them through the view model.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        navigationViewModel.storeSubscriptionData(
            customerInfo
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RC_ACCESS_LOCATION_PERMISSIONS -> {
                // Only the first result is checked. startLocationUpdates re-checks both
                // permissions anyway, so granting only one does nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates()
                }
            }
        }
    }

    /**
     * Runs on every resume, so a pending start destination is handled and location updates are
     * resumed each time the activity comes to the front.
     */
    override fun onResume() {
        super.onResume()
        handleStartDestination()
        startLocationUpdates()
        navigationViewModel.onResume()
        navigationViewModel.cacheIngredients()
    }

    /**
     * "CHAT" opens the first flipper recipe's details in a coroutine and does nothing if there is
     * none. "SHOPPING_LIST_DIALOG" shows the login prompt. Any other value, null included, is
     * passed to navigateToDestination.
     */
    private fun handleStartDestination() {
        val startDestination = intent?.extras?.getString("startDestination")
        if (startDestination == "CHAT") {
            lifecycleScope.launch {
                navigationViewModel.getFirstFlipperRecipeId()?.let {
                    navigationController.openRecipeDetails(it, AppSection.FLIPPER, source = startDestination)
                }
            }
        } else if (startDestination == "SHOPPING_LIST_DIALOG") {
            showShoppingLoginDialog()
        } else {
            navigationController.navigateToDestination(startDestination)
        }
        // Removing the extra makes it act once per intent; otherwise every resume would repeat the
        // navigation.
        intent?.removeExtra("startDestination")
    }

    /**
     * Hides the navigation bar
     */
    override fun hideNavigationBar() {
        // The container is pinned to the parent's bottom before the animation, so content fills
        // the freed space while the bar slides down by its own height.
        val constraintLayout = findViewById<ConstraintLayout>(R.id.navigationConstraint)?: ConstraintLayout(this)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.let {
            it.connect(
                R.id.container,
                ConstraintSet.BOTTOM,
                R.id.navigationConstraint,
                ConstraintSet.BOTTOM,
                0
            )
            it.applyTo(constraintLayout)
        }

        // Animation time is 200 ms; the bar becomes GONE only when the animation ends, not when it
        // is cancelled.
        binding.navigation.animate()
            .translationY(binding.navigation.height.toFloat())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { /* nothing */
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.navigation.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) { /* nothing */
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            .start()
    }

    /**
     * The user's session is cleared right after the dialog is shown, whatever they then tap. The
     * only button opens login.
     */
    private fun showInvalidAccessTokenDialog() {
        val dialogInterface = object : TextDialogWithListener.DialogListener {
            override fun onPositive() {
                navigationController.openLogin()
            }
        }
        TextDialogWithListener.create(
            getString(UiR.string.invalidaccesstoken_title),
            getString(UiR.string.invalidaccesstoken_text),
            getString(UiR.string.invalidaccesstoken_loginbtntext),
            cancelable = false,
            listener = dialogInterface
        ).show(supportFragmentManager, "InvalidAccessTokenDialog")

        // Log out user
        navigationViewModel.logoutAll()
        // Runs in sequence with the lines that follow: view-model reset, analytics event, then the
        // identity manager's logout.
        navigationViewModel.resetUser()
        analytics.trackInvalidAccessTokenDialog()
        coreService.onLogout()
    }

    /** Observes [AppUpdateViewModel] [LaunchViewModel] and [NavigationViewModel]*/
    private fun observeViewModels() {
        /** Observe viewModel UI States */
        viewModel.state.observe(this) { onAppUpdateStateChanged(it) }
        // LiveData observers bound to this activity, so they receive values only while it is at
        // least started.
        navigationViewModel.state.observe(this) { onLaunchStateChanged(it) }
        navigationViewModel.navigationEvents.observe(this) { onNavigationStateChanged(it) }
    }

    /**
     * Only UpdateReady reacts; the snackbar is anchored to the bottom bar.
     */
    private fun onAppUpdateStateChanged(state: AppUpdateViewModel.UpdateState) {
        if (state == AppUpdateViewModel.UpdateState.UpdateReady) {
            showUpdateSnackbar(binding.navigation, binding.root)
        }
    }

    /**
     * A ForceLogin state leads to account creation with reason FORCE; every other state is
     * ignored.
     */
    private fun onLaunchStateChanged(state: LaunchViewModel.UiState) {
        if (state == LaunchViewModel.UiState.ForceLogin) {
            navigationController.openAccountCreation(
                AccountCreationReason.FORCE
            )
        }
    }

    /**
     * A favorites event badges the favorites tab, and a privacy-policy event opens the
     * non-cancelable policy dialog.
     */
    private fun onNavigationStateChanged(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.ShowFavoritesBadge -> {
                NavigationBadges.showBadge(
                    binding.navigation,
                    NavigationController.Tab.FAVORITES.id()
                )
            }

            is NavigationEvent.ShowPrivacyPolicy -> {
                showPrivacyPolicyDialog()
            }
        }
    }


    /** Closest stores found for a new location: the shopping tab gets a badge. */
    private fun onStoresFound(): (Boolean) -> Unit = { found ->
        if (found) navigationController.setBadge(R.id.shoppingListFragment)
    }

    /** Handler that receives location updates */
    private inner class LocationResultCallback(private val activity: NavigationActivity) :
        LocationCallback() {
        /**
         * Only lastLocation is used; the other fixes in the batch are ignored.
         */
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // A batch without a last location is dropped.
            val location = locationResult.lastLocation ?: return
            // Only trigger onStoresFound if last location is far away
            if (location.distanceTo(activity.navigationViewModel.getUserLocation()) > 100) {
                // distanceTo returns meters, so a fix 150 m from the stored location passes and
                // one 80 m away is ignored.
                activity.coreService.setBrazeLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    altitude = location.altitude,
                    accuracy = location.accuracy.toDouble()
                )
                // onStoresFound is evaluated here and gives a callback that badges the shopping
                // tab when stores are found.
                activity.navigationViewModel.getClosestStores(
                    location, activity.onStoresFound()
                )
            }
        }
    }

    companion object {
        /**
         * Compared against the request code in onRequestPermissionsResult; any other code is
         * ignored there.
         */
        private const val RC_ACCESS_LOCATION_PERMISSIONS = 202
    }
}
