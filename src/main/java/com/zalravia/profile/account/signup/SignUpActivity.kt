/*
 * Sign-up host activity: it inflates its view binding, makes the system bars transparent, then
 * copies four boolean intent extras onto the activity-scoped SignUpViewModel, which the fragment
 * shares. Each extra is read once, lazily, through private extension functions in the companion,
 * and all but the marketing-email flag default to false.
 */
package com.zalravia.profile.account.signup

import android.os.Bundle
import com.zalravia.core.ui.BaseAppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivitySignUpBinding
import unnamed.setTransparentSystemBars

class SignUpActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivitySignUpBinding
    private val viewModel: SignUpViewModel by viewModel()
    private val forcedMode: Boolean by lazy { readForcedModeExtra() }
    private val skipImage: Boolean by lazy { readSkipImageExtra() }
    private val activityResult: Boolean by lazy { readActivityResultExtra() }
    private val subscribeMarketingEmails: Boolean by lazy { readSubscribeMarketingEmailsExtra() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTransparentSystemBars()

        // Extras map across by position, not by name: key_forced_mode sets nameStepDone and
        // key_activity_result sets avatarStepDone, the two flags that SignUpFragment.finishSignUp
        // checks.
        viewModel.nameStepDone = forcedMode
        viewModel.loginStepDone = skipImage
        viewModel.avatarStepDone = activityResult
        viewModel.canSignUp = subscribeMarketingEmails
    }

    companion object {
        private fun SignUpActivity.readSkipImageExtra(): Boolean {
            // Bundle.getBoolean returns false for an absent key, so the elvis fallback only covers
            // a null intent or null extras.
            return intent?.extras?.getBoolean("key_skip_image") ?: false
        }

        private fun SignUpActivity.readActivityResultExtra(): Boolean {
            return intent?.extras?.getBoolean("key_activity_result") ?: false
        }

        // Only a missing intent or missing extras fall back to subscribing
        private fun SignUpActivity.readSubscribeMarketingEmailsExtra(): Boolean {
            return intent?.extras?.getBoolean("key_subscribe_marketing_emails") ?: true
        }

        private fun SignUpActivity.readForcedModeExtra(): Boolean {
            return intent?.extras?.getBoolean("key_forced_mode") ?: false
        }

    }
}
