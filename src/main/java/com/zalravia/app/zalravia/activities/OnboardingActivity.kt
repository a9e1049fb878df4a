/*
 * Shows the onboarding layout and passes Branch deep-link params to OnboardingViewModel, or
 * records an analytics event when they cannot be used. onCreate and onNewIntent each start a
 * Branch call chain with a new BranchCallback, and only onCreate supplies the intent's data URI.
 */
package com.zalravia.app.zalravia.activities

import android.content.Intent
import android.os.Bundle
import com.zalravia.app.zalravia.R
import com.zalravia.core.BaseAppCompatActivity
import com.zalravia.core.analytics.Analytics
import io.branch.referral.Branch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ik
import unnamed.OnboardingViewModel

class OnboardingActivity : BaseAppCompatActivity() {

    private val viewModel: OnboardingViewModel by viewModel()
    private val analytics: Analytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // Respond with the deep link configuration
        Branch.H0(this).d(BranchCallback()).e(intent.data).a()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Stores the new intent so that later reads of intent return it instead of the intent that
        // launched the activity.
        setIntent(intent)
        //Respond with the deep link configuration
        Branch.H0(this).d(BranchCallback()).c()
    }

    inner class BranchCallback : Branch.h {
        override fun a(params: JSONObject?, error: ik?) {
            // Only error-free params that hold $canonical_identifier reach the view model; any
            // other result is tracked as the error and the params joined by a slash.
            if (error == null && params != null && params.has("\$canonical_identifier")) {
                viewModel.handleDeepLink(params)
            } else {
                analytics.track(
                    "branch",
                    "open_link_after_install",
                    "$error/$params"
                )
            }
        }
    }
}
