/*
 * Hosts the onboarding navigation host and turns events from the injected NavigationController
 * into calls on its NavController. In onCreate, the skip_welcome extra is copied into the view
 * model's isFinished before the layout is inflated, and then event collection starts. Events are
 * conflated and handled with collectLatest, so only the newest pending event is acted on. A
 * NavigateOnce event navigates and then cancels the whole collecting job, so no later event of any
 * kind is handled.
 */
package com.zalravia.onboarding

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseAppCompatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityOnboardingBinding
import unnamed.setTransparentSystemBars

class OnboardingActivity : BaseAppCompatActivity() {

    /**
     * This is lazy because the container fragment exists only after setContentView inflates the
     * layout. Read earlier, the lookup finds no fragment and the cast fails.
     */
    private val navControllerLazy = lazy {
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
    }
    val navController by navControllerLazy
    private val navigationControllerLazy = inject<NavigationController>()
    private val navigationController by navigationControllerLazy
    private val skipWelcomeLazy = lazy {
        // A missing intent, missing extras or absent key all give false.
        intent?.extras?.getBoolean("skip_welcome") ?: false
    }
    val isSkipWelcome by skipWelcomeLazy
    private val viewModelLazy = viewModel<OnboardingViewModel>()
    val viewModel: OnboardingViewModel by viewModelLazy
    private var job: Job? = null

    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before the content is created, so the shared view model already holds the
        // flag when the onboarding screen picks its start destination.
        viewModel.isFinished = isSkipWelcome

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTransparentSystemBars()

        // The job is kept so the NavigateOnce branch can cancel it from inside its own collector.
        job = lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start, until the job is cancelled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationController.navigationEvents
                    .conflate()
                    .collectLatest {
                        if (it is NavigationController.Event.NavigateOnce) {
                            navController.navigate(
                                it.destinationId, it.args, null, it.navigatorExtras
                            )
                            // Stop collecting navigation events after this navigation
                            job?.cancel()
                        } else if (it is NavigationController.Event.Navigate) {
                            try {
                                // When inclusive is true, destinationId itself is also popped.
                                if (it.isPopBackStack) {
                                    navController.popBackStack(it.destinationId, it.inclusive)
                                } else {
                                    navController.navigate(
                                        it.destinationId, it.args, it.navOptions, it.navigatorExtras
                                    )
                                }
                            } catch (e: Exception) {
                                // Failures such as an unknown destination are only printed, and
                                // collection goes on with the next event.
                                e.printStackTrace()
                            }
                        }
                    }
            }
        }
    }
}
