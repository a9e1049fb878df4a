/*
 * Runs the onboarding step that asks for the notification permission, sharing its two view models
 * with the host activity. The permission launcher forwards each answer, together with the
 * rationale flag, to the notifications view model. That model's state then moves onboarding to the
 * goals step when the answer is Granted, or shows a dialog pointing to settings when it is Denied.
 * onResume also moves on when the permission is already held. A saved flag makes that automatic
 * move happen once.
 */
package com.zalravia.mealplanner.onboarding.notifications

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalravia.core.R
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import com.zalravia.mealplanner.databinding.FragmentNotificationsBinding
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.applyEdgeToEdgeInsets

class NotificationsFragment : Fragment() {

    private lateinit var binding: FragmentNotificationsBinding
    private val notificationsViewModel: NotificationsViewModel by sharedViewModel()
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Set once this step moved on by itself because the permission is granted, so coming back
     * from the goals step stays here. Saved with the state, as the fragment may be recreated.
     */
    private var movedOnWhenGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first creation has no bundle, so the flag starts as false.
        movedOnWhenGranted = savedInstanceState?.getBoolean(KEY_MOVED_ON_WHEN_GRANTED) ?: false
        // Launchers must be registered before the fragment is started, which is why this happens
        // in onCreate and not on click.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // This is read after the dialog closes, so it reflects the answer the user
                    // just gave.
                    val shouldShowRationale =
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    notificationsViewModel.permissionResult(granted, shouldShowRationale)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentNotificationsBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_MOVED_ON_WHEN_GRANTED, movedOnWhenGranted)
    }

    /**
     * A permission granted earlier, or granted in the settings screen this step opened, moves
     * onboarding on to the goals step once; pressing back on the goals step stays here.
     */
    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            moveOnOnceGranted()
        }
    }

    private fun moveOnOnceGranted() {
        // The flag is set before navigating, so a later resume or a repeated Granted state does
        // not open the goals step a second time.
        if (movedOnWhenGranted) return
        movedOnWhenGranted = true
        onboardingViewModel.openGoals()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder.applyEdgeToEdgeInsets()

        // Observing with the view lifecycle detaches the observer when the view is destroyed. This
        // prevents duplicate observers after the user comes back.
        notificationsViewModel.state.observe(viewLifecycleOwner, { pagerState ->
            when (pagerState) {
                // The state outlives the view, so a recreated view gets Granted again.
                NotificationState.Granted -> moveOnOnceGranted()
                // Every other state is ignored here.
                NotificationState.Denied -> showDeniedDialog()
                else -> Unit
            }
        })

        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.setNavigationOnClickListener {
                // Routing through the dispatcher gives the toolbar arrow the same handling as the
                // system back button.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            requestPermission.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // Skips the step whatever the permission state, and leaves the flag unchanged.
            continueButton.setOnClickListener {
                onboardingViewModel.openGoals()
            }
        }
    }

    private fun showDeniedDialog() {
        // The dialog is hosted by the child fragment manager, so it belongs to this fragment.
        TextDialogWithListener.create(
            title = getString(R.string.error_message_title_denied_notifications),
            body = getString(R.string.error_message_bodytext_notifications),
            positiveBtnLabel = getString(R.string.button_go_to_settings),
            neutralBtnLabel = getString(R.string.onboarding_step4_button2),
            listener = object : TextDialogWithListener.ClickListener {
                override fun onPositiveClick() {
                    // Opens this app's system details screen. Coming back triggers onResume, which
                    // checks the permission again.
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireContext().packageName, null)
                        addCategory(Intent.CATEGORY_DEFAULT)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // NO_HISTORY keeps the settings screen out of the back stack once the user
                        // leaves it.
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }.also {
                        startActivity(it)
                    }
                }

                override fun onNeutralClick() {
                    // Lets the user carry on without the permission.
                    onboardingViewModel.openGoals()
                }
            }
        ).showDialogFragment(childFragmentManager)
    }

    companion object {
        private const val KEY_MOVED_ON_WHEN_GRANTED = "moved_on_when_granted"
    }
}
