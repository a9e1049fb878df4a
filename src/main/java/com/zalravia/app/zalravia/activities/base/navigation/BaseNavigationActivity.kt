/*
 * Hosts the bottom-navigation shell around a NavHostFragment. onCreate wires the bottom bar to the
 * nav controller, tracks tab choices and then lets the subclass finish setup. Two streams drive
 * the screen afterwards: view-model states observed as LiveData (privacy dialog, bar visibility)
 * and NavigationController events collected while started (navigate or pop, token dialog, bar
 * show, hide and animate). The view model is started with login and location-permission state,
 * resumed on each onResume and stopped in onDestroy. Showing or hiding the bar moves the nav
 * host's bottom constraint between the bar's top and the parent's bottom.
 */
package com.zalravia.app.zalravia.activities.base.navigation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.isUserLoggedIn
import com.zalravia.app.zalravia.misc.openUrl
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.core.BaseAppCompatActivity
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.BottomNavigationControls
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import com.zalravia.mealplanner.onboarding.OnboardingService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityNavigationBinding
import unnamed.ActivityState
import unnamed.BottomNavigationAnimator
import unnamed.NavigationController
import unnamed.PermissionUtils
import unnamed.PrivacyPolicyLinks
import unnamed.SessionManager
import unnamed.TokenStorage

/**
 * Subclasses supply setUpNavigation, which runs once after the bottom bar is wired. They also
 * supply loadLocation, which runs on every resume and after fine location is granted.
 */
abstract class BaseNavigationActivity : BaseAppCompatActivity(), BottomNavigationControls {

  /**
   * Public so subclasses share the same Koin-provided view model that receives start, resume, stop
   * and privacy acceptance.
   */
  val viewModel by viewModel<BaseNavigationViewModel>()

  private val analytics by inject<Analytics>()
  private val sessionManager by inject<SessionManager>()
  private val privacyPolicyLinks by inject<PrivacyPolicyLinks>()
  private val tokenStorage by inject<TokenStorage>()
  private val onboardingService by inject<OnboardingService>()
  private val navigationEvents by inject<NavigationController>()

  /**
   * Assigned first thing in onCreate; every later use, including the show and hide methods,
   * depends on that having run.
   */
  lateinit var binding: ActivityNavigationBinding
  private lateinit var navHostFragment: NavHostFragment

  abstract fun setUpNavigation()
  abstract fun loadLocation()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityNavigationBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setUpViews()

    // The cast throws if the container does not hold a NavHostFragment.
    navHostFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    binding.navigation.setupWithNavController(navHostFragment.navController)
    // This listener replaces the one installed by setupWithNavController, so the final
    // onNavDestinationSelected call is what actually navigates. Its Boolean result decides whether
    // the item is shown as selected.
    binding.navigation.setOnNavigationItemSelectedListener {
      BottomNavigationAnimator.onItemSelected(binding.navigation, it.itemId)

      when (it.itemId) {
        R.id.profileFragment -> {
          analytics.trackTabSelected("profile")
        }
        R.id.flipperFragment -> {
          analytics.trackTabSelected("flipper")
        }
        R.id.favoritesFragment -> {
          analytics.trackTabSelected("favorites")
        }
        R.id.mealPlanFragment -> {
          // Opening the meal plan tab marks onboarding as seen.
          onboardingService.setOnboardingSeen(seen = true)
          analytics.trackTabSelected("mealplan")
        }
        R.id.shoppingFragment -> {
          analytics.trackTabSelected("shopping")
          analytics.trackShoppingTabOpened()
        }
      }
      it.onNavDestinationSelected(navHostFragment.navController)
    }

    setUpNavigation()

    viewModel.getEvents().observe(this) { handleState(it) }

    // Both values are read once here and handed to viewModel.start after the observers and
    // collector are in place.
    val currentUser = isUserLoggedIn(this)
    val hasLocationPermission = hasLocationPermission()

    lifecycleScope.launch {
      // Collection is cancelled whenever the activity drops below STARTED and relaunched on the
      // next start, so no navigation or dialog runs from here while the activity is stopped.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        navigationEvents.events().collect { event ->
          when (event) {
            is NavigationController.Event.Navigate -> {
              // Pops back to destinationId, also removing that entry when inclusive is true; pops
              // never call onNavigated.
              if (event.isPopBackStack) {
                navHostFragment.navController
                  .popBackStack(event.destinationId, event.inclusive)
              } else {
                navHostFragment.navController.navigate(
                  event.destinationId,
                  event.args,
                  event.navOptions,
                  event.navigatorExtras
                )

                // onNavigated is reported for every forward navigation except to this one fixed
                // id.
                if (event.destinationId != 2131362476) viewModel.onNavigated()
              }
            }

            is NavigationController.Event.ShowInvalidAccessToken -> {
              showInvalidAccessTokenDialog()
            }

            is NavigationController.Event.SetVisibility -> {
              BottomNavigationAnimator.setVisibility(binding.navigation, event.visibility)
            }

            is NavigationController.Event.Animate -> {
              BottomNavigationAnimator.animate(binding.navigation, event.position)
            }

            is NavigationController.Event.BottomNavigation -> {
              when (event.visible) {
                true -> showBottomNavigation()

                else -> {
                  hideBottomNavigation()
                }
              }
            }
          }
        }
      }
    }
    viewModel.start(currentUser, hasLocationPermission)
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.stop()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      LOCATION_REQUEST_CODE -> {
        // An interrupted request delivers an empty array, which is ignored. Index 0 is
        // ACCESS_FINE_LOCATION, the first permission requested, so a grant of coarse location
        // alone does not trigger loadLocation. A denial does nothing.
        if (grantResults.isNotEmpty()) {
          when (grantResults[0]) {
            PackageManager.PERMISSION_GRANTED -> {
              loadLocation()
            }
          }
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    viewModel.resume()
    // Runs on every resume regardless of permission, so loadLocation must cope without location
    // access.
    loadLocation()
  }

  private fun handleState(state: ActivityState) {
    // Only two state types cause a reaction; every other ActivityState is ignored.
    when (state) {
      is ActivityState.UpdateNavigation -> {
        BottomNavigationAnimator.setVisibility(binding.navigation, 2)
      }
      is ActivityState.ShowPrivacyPolicy -> {
        showPrivacyPolicyDialog()
      }
      else -> {}
    }
  }

  /**
   * The spread passes both fine and coarse location to PermissionUtils as varargs.
   */
  fun hasLocationPermission(): Boolean {
    return PermissionUtils.hasPermissions(
      this, *arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    )
  }

  fun requestLocationPermission() {
    val permissions = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // The answer arrives in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
    ActivityCompat.requestPermissions(this, permissions, LOCATION_REQUEST_CODE)
  }

  /**
   * The dialog receives tokenStorage before it is cleared. After showing it, the method clears
   * stored tokens, resets userSession through realmInstance.W0, logs the event and ends the
   * session.
   */
  fun showInvalidAccessTokenDialog() {
    Dialogs.createInvalidAccessTokenDialog(this, navigationEvents, tokenStorage)
      .show(supportFragmentManager, "InvalidAccessTokenDialog")
    tokenStorage.clear()

    realmInstance.W0 { userSession.reset() }
    analytics.trackInvalidAccessToken()
    sessionManager.endSession()
  }

  private fun showPrivacyPolicyDialog() {
    // The dialog is not cancelable, and only the agree button reports back to the view model. The
    // two extra buttons open the detailed and summary policy pages.
    TextDialogWithListener.create(
      title = getString(R.string.privacy_policy_dialog_title),
      message = getString(R.string.privacy_policy_dialog_message),
      positive = getString(R.string.privacy_policy_dialog_agree_button_title),
      cancelable = false,
      callback = object : TextDialogWithListener.Listener {
        override fun onPositiveButtonClicked() {
          viewModel.acceptPrivacyPolicy()
        }
      },
      buttons = mapOf<String, View.OnClickListener>(
        getString(R.string.dtv_privacy_policy_dialog_detailed_button_title) to View.OnClickListener {
          this@BaseNavigationActivity.openUrl(privacyPolicyLinks.detailedUrl())
        },
        getString(R.string.dtv_privacy_policy_dialog_summary_button_title) to View.OnClickListener {
          this@BaseNavigationActivity.openUrl(privacyPolicyLinks.summaryUrl())
        }
      )
    ).showDialog(supportFragmentManager)
  }

  override fun hideBottomNavigation() {
    val animate = binding.navigation.animate()
    // If the view is absent, a new detached layout is used, so the constraint change then has no
    // visible effect.
    val layout = findViewById<ConstraintLayout>(R.id.navigationConstraint)
      ?: ConstraintLayout(this)
    val constraintSet = ConstraintSet()

    constraintSet.clone(layout)
    // Pinning the nav host to the container's bottom lets content fill the space the hidden bar
    // leaves.
    constraintSet.connect(
      R.id.nav_host_main,
      ConstraintSet.BOTTOM,
      R.id.navigationConstraint,
      ConstraintSet.BOTTOM,
      0
    )

    constraintSet.applyTo(layout)

    // Slides the bar 56 dp down over 200 ms; dpToPx converts the distance to pixels.
    animate?.translationY(56f.toFloat().dpToPx)?.setDuration(200)?.start()
  }

  override fun showBottomNavigation(
    duration: Long,
    onShow: () -> Unit,
  ) {
    // A positive duration animates the bar back to translation 0; zero or less snaps it there at
    // once.
    if (duration > 0L) {
      binding.navigation.animate()?.translationY(ACTION_BAR_INVISIBLE)
        ?.setDuration(duration)
        ?.start()
    } else binding.navigation.translationY = ACTION_BAR_INVISIBLE

    // The constraint is re-attached only after the same delay, so content shrinks once the bar is
    // back. With duration 0 it runs on the next pass of the main looper, and onShow runs after the
    // layout change.
    binding.navigation.postDelayed(
      {
        val layout: ConstraintLayout = findViewById(R.id.navigationConstraint)

        val constraintSet = ConstraintSet()

        constraintSet.clone(layout)
        constraintSet.connect(
          R.id.nav_host_main,
          ConstraintSet.BOTTOM,
          R.id.navigation,
          ConstraintSet.TOP,
          0
        )

        constraintSet.applyTo(layout)
        onShow()
      }, duration
    )
  }

  companion object {
    private const val ACTION_BAR_INVISIBLE = 0F
    /**
     * The same code is sent in requestLocationPermission and matched in
     * onRequestPermissionsResult.
     */
    private const val LOCATION_REQUEST_CODE = 202
  }
}
