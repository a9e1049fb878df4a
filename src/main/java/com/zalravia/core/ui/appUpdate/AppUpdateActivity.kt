/*
 * Drives in-app updates through Play Core, starting when the view model's state becomes
 * RequestUpdate. The state observer calls checkForUpdate, whose result goes to handleUpdateInfo.
 * startUpdate then registers an install listener for flexible updates and launches the flow
 * through intentSenderStarter, which hands the sender to updateLauncher so the outcome reaches
 * onUpdateResult. viewModel.lastResult is the shared update type: it selects the allowed type and
 * is passed to startUpdate. On resume, a non-null value triggers a recheck that clears it when
 * nothing is pending. A downloaded update raises UpdateReady, and the snackbar action completes
 * the install.
 */
package com.zalravia.core.ui.appUpdate

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

open class AppUpdateActivity  : BaseAppCompatActivity() {

    companion object

    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(applicationContext)
    }

    /**
     * Created in a field initializer so it is registered before the activity starts, as
     * registerForActivityResult requires. onDestroy unregisters it.
     */
    private val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ){
        result -> onUpdateResult(result)
    }

    /**
     * Adapts Play Core's starter callback to the Activity Result API. launchIntentSender does not
     * pass on requestCode, extraFlags or options.
     */
    private val intentSenderStarter = IntentSenderForResultStarter { intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
        launchIntentSender(
            intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options
        )
    }

    /**
     * Kept so the listener can be unregistered when a new flexible update starts or when the
     * activity is destroyed.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    val viewModel by viewModel<AppUpdateViewModel>()

    fun checkForUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            handleUpdateInfo(info)
        }
    }

    private fun handleUpdateInfo(info: AppUpdateInfo) {
        val updateAvailability = info.updateAvailability()
        val isAvailable = updateAvailability == UPDATE_AVAILABLE
        // lastResult doubles as the update type: 0 is checked against FLEXIBLE and 1 against
        // IMMEDIATE. A null or any other value makes the update not allowed.
        val allowed =
            when (viewModel.lastResult) {
                0 -> info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                1 -> info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
        when {
            updateAvailability == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                viewModel.lastResult?.let { startUpdate(info, it) }
            info.installStatus() == InstallStatus.DOWNLOADED ->
                viewModel.emitState(AppUpdateViewModel.UpdateState.UpdateReady)
            isAvailable && allowed -> viewModel.lastResult?.let { startUpdate(info, it) }
            else -> viewModel.emitState(AppUpdateViewModel.UpdateState.Done)
        }
    }

    private fun handleViewState(state: AppUpdateViewModel.UpdateState) {
        when (state) {
            AppUpdateViewModel.UpdateState.RequestUpdate -> checkForUpdate()
            else ->  {}
        }
    }

    private fun handleResumeInfo(info: AppUpdateInfo) {
        when {
            info.updateAvailability() ==
                    DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                viewModel.lastResult?.let {
                    startUpdate(info, it)
                }
            info.installStatus() == InstallStatus.DOWNLOADED ->
                viewModel.emitState(AppUpdateViewModel.UpdateState.UpdateReady)
            else -> {
                // With no update in progress and none downloaded, the stored type is cleared so
                // later resumes skip the recheck.
                viewModel.lastResult = null
            }
        }
    }

    fun showUpdateSnackbar(anchoredView: View, currentView: View) {
        val snackBar = Snackbar.make(
            currentView,
            getString(R.string.android_app_update_text),
            Snackbar.LENGTH_INDEFINITE
        )
        // The indefinite length keeps the message visible until its action is used or it is
        // dismissed. The anchor places it above anchoredView.
        snackBar.setAnchorView(anchoredView)
        snackBar.setAction(
            R.string.android_app_update_button
        ) {
            onSnackbarUpdateClick(it)
        }
        snackBar.setActionTextColor(ContextCompat.getColor(this, R.color.tomato_red))
        snackBar.show()
    }

    private fun onSnackbarUpdateClick(view: View) {
        // Installs the downloaded update, and the view model moves to Done right after the call.
        appUpdateManager.completeUpdate()
        viewModel.emitState(AppUpdateViewModel.UpdateState.Done)
    }

    private fun startUpdate(info: AppUpdateInfo, @AppUpdateType type: Int) {
        viewModel.emitState(AppUpdateViewModel.UpdateState.Started)
        if (type == AppUpdateType.FLEXIBLE) {
            val listener = InstallStateUpdatedListener { state: InstallState ->
                onInstallStateChanged(state)
            }
            // Any earlier listener is removed first so that only one receives install states.
            installStateListener?.let { appUpdateManager.unregisterListener(it) }
            installStateListener = listener
            appUpdateManager.registerListener(listener)
        }
        appUpdateManager.startUpdateFlowForResult(
            info,
            intentSenderStarter,
            AppUpdateOptions.defaultOptions(type),
            2024
        )
    }

    /**
     * Only DOWNLOADED is acted on; every other install status is ignored.
     */
    private fun onInstallStateChanged(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel.emitState(AppUpdateViewModel.UpdateState.UpdateReady)
        }
    }

    private fun onUpdateResult(result: ActivityResult) {
        // A result other than RESULT_OK emits no state.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.emitState(AppUpdateViewModel.UpdateState.Done)
        }
    }

    private fun launchIntentSender(
        intent: IntentSender,
        requestCode: Int,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int,
        options: Bundle?
    ) {
        val req = IntentSenderRequest.Builder(intent)
            .setFillInIntent(fillInIntent)
            .setFlags(flagsValues, flagsMask)
            .build()
        // No flow is started for an activity that is finishing or already destroyed.
        if (!isFinishing && !isDestroyed) {
            updateLauncher.launch(req)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, {
            handleViewState(it)
        })
    }

    protected override fun onDestroy() {
        installStateListener?.let {
            appUpdateManager.unregisterListener(it)
        }
        updateLauncher.unregister()
        super.onDestroy()
    }

    protected override fun onResume() {
        super.onResume()
        // Rechecks only while an update type is stored, so an update left in progress is resumed
        // here.
        if (viewModel.lastResult != null) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                handleResumeInfo(info)
            }
        }
    }

}
