/*
 * Hosts the login flow in one fragment container under a toolbar with a back arrow. onCreate sets
 * up an edge-to-edge layout and shows the email login fragment only on a fresh start, because a
 * recreated activity gets its fragments back from the fragment manager. showPasswordResetFragment
 * then swaps in the reset screen on the back stack and retitles the toolbar.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.profile.emaillogin.EmailLoginFragment
import com.zalravia.app.zalravia.fragments.profile.passwordreset.PasswordResetFragment
import com.zalravia.core.R as CoreR
import com.zalravia.core.extension.makeSystemBarsTransparent
import com.zalravia.core.ui.BaseAppCompatActivity
import unnamed.LoginBinding
import unnamed.applySystemBarInsets

class LoginActivity : BaseAppCompatActivity() {

    lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        makeSystemBarsTransparent(this)

        binding.holder.applySystemBarInsets()

        binding.toolbar.apply {
            setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { view -> onBackNavigationClick(view) }
        }

        if (savedInstanceState == null) {
            showEmailLoginFragment()
        }
    }

    fun showEmailLoginFragment() {

        // Replaces without a back stack entry, so this screen is the root and Back from it
        // finishes the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, EmailLoginFragment(), "")
            .commit()
    }

    fun onBackNavigationClick(view: View) {
        // Goes through the dispatcher so the arrow acts like system Back: it pops the reset screen
        // or finishes.
        onBackPressedDispatcher.onBackPressed()
    }

    fun showPasswordResetFragment(email: String) {

        val fragment = PasswordResetFragment.newInstance(email)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, "")
            .addToBackStack(null)
            .commit()

        setToolbarTitle(CoreR.string.signup_passwordsuccess_title)
    }

    private fun setToolbarTitle(@StringRes title: Int) {
        binding.toolbar.title = getString(title)
    }

}
