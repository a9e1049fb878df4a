/*
 * Hosts the bottom-navigation screen and drives three side tasks: deep-link routing, location
 * tracking and a background Maps warm-up. On creation the launching intent goes to viewModel2,
 * whose dispatcher events are turned into a promocode screen, a recipe, a dialog, or a snackbar
 * that restarts the app at the splash screen. Each onStart and onNewIntent registers a
 * BranchSessionCallback through the Branch library; good referring parameters go back to
 * viewModel2, and failures go to analytics. loadLocation starts fused location updates and onPause
 * removes them. The callback passes a new location on to viewModel only when it has moved far
 * enough from the stored one.
 */
package com.zalravia.app.zalravia.activities

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.base.navigation.BaseNavigationActivity
import com.zalravia.app.zalravia.misc.hasPlayServices
import com.zalravia.app.zalravia.misc.openRecipe
import com.zalravia.app.zalravia.misc.startIntent
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.BottomNavigationControls
import io.branch.referral.Branch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChangeObserver
import unnamed.DeepLinkEvent
import unnamed.LinkError
import unnamed.MessageDialog
import unnamed.PermissionCheck

class NavigationActivity : BaseNavigationActivity(), BottomNavigationControls
{
    // Separate from the inherited viewModel, which receives location updates. This one turns
    // intents and Branch parameters into the DeepLinkEvent values handled in observeDeepLinks.
    val viewModel2: DeepLinkViewModel by viewModel()


    override fun setUpNavigation()
    {
        // Without Play services no thread is started, so the Maps SDK is never touched.
        if (hasPlayServices(this))
        {
            // warms up the Maps SDK in the background; failures are ignored
            val warmupThread = Thread {
                try
                {
                    val map = MapView(applicationContext)
                    // The view is created, paused and destroyed at once, so nothing is kept.
                    // Catching Error as well as Exception means linkage failures also end the
                    // thread quietly.
                    map.onCreate(null)
                    map.onPause()
                    map.onDestroy()
                } catch (ignored: Exception)
                {

                } catch (ignored: Error)
                {

                }
            }
            warmupThread.start()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The observer is registered before the intent is stored.
        observeDeepLinks()

        viewModel2.storeIntent(intent)
    }

    override fun loadLocation()
    {
        // This is the same guard as in onPause, so the fused client is only used when Play
        // services exist.
        if (!hasPlayServices(this)) {
            return
        }
        // Both fine and coarse permission must be granted. If either is missing, no request is
        // made and nothing is reported.
        if (PermissionCheck.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && PermissionCheck.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            val locationRequest = LocationRequest.create()
            // 1000.toLong() makes the product a Long: 10*60*1000 gives 600000 ms, and the next
            // line gives 120000 ms.
            locationRequest.interval = 10 * 60 * 1000.toLong() // 10 minutes
            locationRequest.fastestInterval = 2 * 60 * 1000 .toLong()// 2 minutes
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // Results are delivered on the looper of the calling thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper())
        }
    }

    fun observeDeepLinks()
    {
        // Each of the five DeepLinkEvent kinds maps to one screen action.
        viewModel2.dispatcher.observe(this, ChangeObserver<DeepLinkEvent> { state ->
            when (state)
            {
                is DeepLinkEvent.OpenPromocode -> openPromocode(state.promocode)
                is DeepLinkEvent.OpenRecipe -> openRecipe(this@NavigationActivity, state.recipeId)
                is DeepLinkEvent.LinkFailed -> showErrorSnackbar()
                is DeepLinkEvent.OnboardingMissing -> showWarningSnackbar()
                is DeepLinkEvent.LinkWarning -> showAlertDialog()
            }
        })
    }

    inner class BranchSessionCallback : Branch.i
    {
        override fun a(referringParams: JSONObject?, error: LinkError?)
        {
            // Parameters are forwarded only when there is no error and they are non-null.
            // Otherwise both are logged together, for example "null/null" when both are missing.
            if (error == null && referringParams != null)
            {
                viewModel2.handleBranchParams(referringParams)
            }
            else
            {
                analytics.trackEvent("branch", "open_link", "$error/$referringParams")
            }
        }
    }

    override fun onStart()
    {
        super.onStart()

        // force a new Branch session
        intent.putExtra("branch_force_new_session", true)

        Branch.D0(this).apply {
            d(BranchSessionCallback())
            e(intent.data)
            a()
        }
    }

    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)

        // force a new Branch session
        intent.putExtra("branch_force_new_session", true)
        // Replacing the activity intent makes later intent reads, such as the next onStart, see
        // the new one with the extra.
        setIntent(intent)

        Branch.D0(this).apply {
            d(BranchSessionCallback())
            c()
        }
    }

    override fun onPause()
    {
        super.onPause()
        if (!hasPlayServices(this))
        {
            return
        }
        // This undoes loadLocation, so no updates arrive while the activity is paused.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    // Created on first use, which happens only behind the hasPlayServices checks.
    val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    val locationCallback: LocationCallback by lazy {
        object : LocationCallback()
        {
            override fun onLocationResult(locationResult: LocationResult?)
            {
                super.onLocationResult(locationResult)
                // While the database is closed, results are dropped.
                if (database.isClosed())
                {
                    // ignore
                }
                else
                {
                    locationResult ?: return
                    var lastNewLocation = locationResult.lastLocation
                    lastNewLocation ?: return
                    lastNewLocation.let {
                        // distanceTo is in metres. A fix 150 m from the stored location is passed
                        // on, while one 80 m away is ignored.
                        val distance = lastNewLocation.distanceTo(locationSettings.getLocation())
                        if (distance > 100)
                        {
                            viewModel.updateLocation(it)
                        }
                    }
                }
            }
        }
    }

    private fun showErrorSnackbar()
    {
        // The snackbar lasts LENGTH_LONG and is anchored above the bottom navigation anchor view.
        val snackbar = Snackbar.make(binding.container, R.string.error_getting_link, Snackbar.LENGTH_LONG)

        snackbar.setAnchorView(binding.snackbarAnchor)
        snackbar.addCallback(object : Snackbar.Callback()
        {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int)
            {
                // The event argument is not checked, so a timeout, a swipe or an action dismissal
                // all restart the app.
                restartToSplash()
            }
        })
        snackbar.show()
    }

    private fun showAlertDialog()
    {
        MessageDialog.Builder(this).apply {
            setTitle(resources.getString(R.string.link_warning_title))
            setMessage(resources.getString(R.string.link_warning_message))
            // The button only dismisses the dialog; the user stays on this screen.
            setButton(resources.getString(R.string.label_ok), DismissClickListener)
            show()
        }
    }

    fun restartToSplash()
    {
        // This activity is finished after starting the splash screen.
        startIntent(this, SplashscreenActivity.createIntent(this@NavigationActivity))
        finish()
    }

    private fun showWarningSnackbar()
    {
        val snackbar = Snackbar.make(binding.container, R.string.branch_onbording, Snackbar.LENGTH_LONG)
        snackbar.setAnchorView(binding.snackbarAnchor)
        snackbar.addCallback(object : Snackbar.Callback()
        {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int)
            {
                restartToSplash()
            }
        })
        snackbar.show()
    }

    private fun openPromocode(promocode: String)
    {
        val intent1 = PromocodeActivity.createIntent(this@NavigationActivity, promocode)
        // CLEAR_TASK with NEW_TASK drops the existing task, so the promocode screen becomes the
        // new root.
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startIntent(this, intent1)
        finish()
    }

    // Resolved lazily through Koin and used only on the Branch failure path.
    private val analytics: Analytics by inject()

    // Holds no state, so one instance serves every dialog.
    object DismissClickListener : DialogInterface.OnClickListener
    {
        override fun onClick(di: DialogInterface, i: Int)
        {
            di.dismiss()
        }
    }



    companion object
    {
        fun createIntent(context: Context, referringParams: JSONObject): Intent
        {
            val nIntent = Intent(context, NavigationActivity::class.java)

            // The parameters are stored as a JSON string, so a reader must parse them back with
            // JSONObject.
            nIntent.putExtra("EXTRA_BRANCH_PARAMS", referringParams.toString())

            return nIntent
        }
    }

}
