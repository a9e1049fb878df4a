/*
 * Receives deep links, passes them to DeepLinkViewModel and turns the commands it emits into
 * navigation, dialogs, toasts or browser launches, usually finishing afterwards. Links arrive in
 * three ways: the launching intent in onCreate, a later intent in onNewIntent, and AppsFlyer
 * callbacks registered in subscribeDeepLinks and triggered by performOnDeepLinking in onResume.
 * URLs with the app's link prefix are wrapped locally into AppsFlyer results. Other URLs that come
 * with no intent action are opened in a browser. dialogToShow is the one value carried between
 * commands: a login-required command sets it, and the next navigation hands it to
 * NavigationActivity.
 */
package com.zalravia.app.zalravia.deeplinks

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.zalravia.app.zalravia.activities.CookbookActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityDeepLinkBinding
import unnamed.DeepLinkParser
import unnamed.NavigationActivityArgs
import unnamed.openAppSettings
import unnamed.openUrl
import unnamed.setTransparentSystemBars
import unnamed.startActivityIfNotFinishing

class DeepLinkActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityDeepLinkBinding

    private val viewModel: DeepLinkViewModel by viewModel()

    /**
     * Stays empty until a login-required command arrives and is read only when building
     * NavigationActivity's arguments.
     */
    private var dialogToShow: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTransparentSystemBars()

        // The view model sees every launch intent, including one that is also opened in the
        // browser below.
        viewModel.handleIntent(intent)
        intent.dataString?.let { uri ->
            if (!uri.startsWith("https://link.recipeapp.example/") && intent.action == null) {
                openUrl(uri)
            }
        }

        subscribeDeepLinks()
        observeActions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes onResume pass this new intent to performOnDeepLinking.
        setIntent(intent)
        intent.dataString?.let { uri ->
            if (uri.startsWith("https://link.recipeapp.example/")) {
                // Wraps the type parsed from the URL in a DeepLinkResult, so the link takes the
                // same view-model path as SDK callbacks.
                val deepLink = DeepLink.AFInAppEventType(DeepLinkParser.parseType(uri))
                viewModel.handleAppsflyerDeeplink(DeepLinkResult(deepLink, null))
            } else {
                if (intent.action == null) {
                    openUrl(uri)
                } else {
                    // Short blocking pause for intents that carry an action
                    runBlocking {
                        delay(300)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and results come back through the subscription made in
        // subscribeDeepLinks.
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)
    }

    /**
     * The no-argument overload navigates at once; the pre-R delay path and the error dialog use
     * it.
     */
    private fun navigateAfterToast() = openNavigationActivity()

    @RequiresApi(Build.VERSION_CODES.R)
    private fun navigateAfterToast(toast: Toast) = toast.addCallback(object : Toast.Callback() {
        override fun onToastHidden() {
            openNavigationActivity()
        }
    })

    private fun navigateAfterDelay() {
        // Below API 30 there is no hide callback, so navigation is scheduled on the main thread
        // 3500 ms later.
        Handler(Looper.getMainLooper()).postDelayed({ navigateAfterToast() }, 3500)
    }

    private fun openNavigationActivity() {
        val intent = Intent(this, NavigationActivity::class.java)
        intent.putExtras(NavigationActivityArgs(dialogToShow).toBundle())
        // CLEAR_TOP reuses an existing NavigationActivity in the task and removes the activities
        // above it; this activity then finishes itself.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityIfNotFinishing(intent)
        finish()
    }

    private fun subscribeDeepLinks() {
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            viewModel.handleAppsflyerDeeplink(deepLinkResult)
        }
    }

    private fun observeActions() {
        viewModel.events.observe(this) {
            when (it) {
                is DeepLinkCommand.Finish -> finish()
                is DeepLinkCommand.ShowCookbookActivity -> {
                    val intent = CookbookActivity.createIntent(this, it.code)
                    // NEW_TASK together with CLEAR_TASK discards the current task, so the cookbook
                    // screen becomes the root of a fresh one.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivityIfNotFinishing(intent)
                    finish()
                }
                is DeepLinkCommand.ShowDeviceAppSettings -> {
                    openAppSettings()
                    finish()
                }
                is DeepLinkCommand.Navigate -> {
                    openNavigationActivity()
                }
                is DeepLinkCommand.ShowLoginRequiredAndGoToLogin -> {
                    // Only records the dialog and does not navigate; it takes effect when a later
                    // Navigate, toast or error path opens NavigationActivity.
                    dialogToShow = "SHOPPING_LIST_DIALOG"
                }
                is DeepLinkCommand.ShowWebBrowser -> openUrl(it.url)
                is DeepLinkCommand.ShowError -> showErrorDialog()
                is DeepLinkCommand.ShowToast -> {
                    val toast = Toast.makeText(this, it.text, Toast.LENGTH_LONG)
                    // Both branches end in openNavigationActivity, either when the toast hides or
                    // when the fixed delay runs out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        navigateAfterToast(toast)
                    } else {
                        navigateAfterDelay()
                    }
                    toast.show()
                }
            }
        }
    }


    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed to
     * setPositiveButton as a method reference.
     */
    private fun onErrorDismissed(dialogInterface: DialogInterface, id: Int) {
        dialogInterface.dismiss()
        navigateAfterToast()
    }

    private fun showErrorDialog() {
        // The only button is the positive one, and pressing it dismisses the dialog and moves on
        // to NavigationActivity.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.mealplanner_error_oops_title))
            .setMessage(getString(R.string.deeplink_error_message))
            .setPositiveButton(getString(R.string.onboarding_step2_button1), ::onErrorDismissed)
            .show()
    }

}
