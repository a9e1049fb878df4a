/*
 * Hosts a navigation graph in a NavHostFragment and drives it from events published by
 * NavigationRepository. Navigate events pass the destination id, args, options and extras straight
 * to the NavController. Finish returns RESULT_OK together with the launching intent and closes the
 * activity. Back pressed on the destination labelled with the forceLoginFragment string closes the
 * task's activities instead of popping the graph.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import com.zalravia.core.R.string
import com.zalravia.core.extension.makeSystemBarsTransparent
import com.zalravia.core.ui.BaseAppCompatActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivitySubscriptionForceLoginBinding
import unnamed.NavigationRepository

class SubscriptionForceLoginActivity : BaseAppCompatActivity() {

    private lateinit var navController: NavController

    private val viewModel: SubscriptionForceLoginViewModel by viewModel()
    val navigationRepository: NavigationRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySubscriptionForceLoginBinding.inflate(layoutInflater).root)
        makeSystemBarsTransparent()
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        navController = navHostFragment.navController
        subscribeNavigationFlow(navController)
    }

    fun subscribeNavigationFlow(controller: NavController) {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start, so navigation is never applied to a stopped
            // activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationRepository.events().collectLatest { event ->
                    when (event) {
                        is NavigationRepository.Event.Navigate -> {
                            controller.navigate(
                                event.resId,
                                event.args,
                                event.navOptions,
                                event.extras
                            )
                        }
                        is NavigationRepository.Event.Finish -> {
                            // The intent that started this activity is passed back unchanged as
                            // the result data.
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                }
            }
        }
    }

    override fun onBackPressed() {
        // A destination with a null label, or any other label, falls through to the default back
        // handling.
        if (navController.currentBackStackEntry?.destination?.label == getString(string.forceLoginFragment))
            finishAffinity()
        else
            super.onBackPressed()
    }
}
