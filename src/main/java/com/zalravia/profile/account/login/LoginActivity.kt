/*
 * Hosts the login flow in one container. On first creation it shows the email login fragment, and
 * showPasswordReset can later swap in a reset screen on the back stack. The "key_activity_result"
 * intent extra is read lazily and passed to the email fragment, which uses it to choose between
 * returning a result and going home. Fragments call setToolbarTitle to change the toolbar text.
 */
package com.zalravia.profile.account.login

import android.os.Bundle
import android.view.View
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.R.drawable
import com.zalravia.core.ui.R.string
import com.zalravia.profile.R.id
import com.zalravia.profile.account.login.email.EmailLoginFragment
import com.zalravia.profile.settings.SettingsNavigationFragment
import unnamed.ActivityLoginBinding
import unnamed.SettingsNavigationFragmentArgs
import unnamed.applyInsetPadding
import unnamed.setTransparentSystemBars

class LoginActivity : BaseAppCompatActivity() {
    lateinit var binding: ActivityLoginBinding
    /**
     * Read once on first access; a missing intent or extras yields false.
     */
    private val startedForResult by lazy { readStartedForResult(this) }

    val isStartedForResult: Boolean
        get() = startedForResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTransparentSystemBars()
        binding.holder.applyInsetPadding()
        binding.toolbar.setNavigationIcon(drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(this, it) }
        // After recreation the fragment manager restores the current fragment, so replacing it
        // here would discard it and its state.
        if (savedInstanceState == null) {
            showEmailLoginFragment()
        }
    }

    fun showEmailLoginFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = EmailLoginFragment.newInstance(isStartedForResult)
        transaction.replace(id.container, fragment, "")
        transaction.commit()
    }

    fun showPasswordReset(email: String) {
        val fragment = SettingsNavigationFragment()
        fragment.arguments = SettingsNavigationFragmentArgs(email, false, "PASSWORD_RESET").toBundle()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(id.container, fragment, "")
        // Pressing back pops this entry and returns to the login fragment, whose onResume puts its
        // own title back.
        transaction.addToBackStack(null)
        transaction.commit()
        setToolbarTitle(string.signup_passwordsuccess_title)
    }

    fun setToolbarTitle(titleId: Int) {
        binding.toolbar.title = getString(titleId)
    }

    companion object {
        private fun readStartedForResult(activity: LoginActivity): Boolean {
            return activity.intent?.extras?.getBoolean("key_activity_result") ?: false
        }

        /**
         * Back presses go through the dispatcher, so registered callbacks and back stack popping
         * behave as with the system back key.
         */
        private fun onBackClicked(activity: LoginActivity, view: View) {
            activity.tracker.trackButtonPressed(string.action_back)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
