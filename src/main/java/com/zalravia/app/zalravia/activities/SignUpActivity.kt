/*
 * Runs a multi-step email signup inside one fragment container and switches steps in response to
 * SignupState values from the SignupViewModel. The name step is the root and is not on the back
 * stack. The email and password steps are pushed onto the back stack, so back returns to the
 * previous step. The image step clears the back stack and turns off back navigation from both the
 * toolbar and the system. setToolbarTitle lets anything holding the activity change the toolbar
 * text.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupEmailFragment
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupImageFragment
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupNameFragment
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupPasswordFragment
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupState
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupViewModel
import com.zalravia.core.R.drawable
import com.zalravia.core.extension.makeSystemBarsTransparent
import com.zalravia.core.ui.BaseAppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivitySignUpBinding
import unnamed.applyWindowInsets

class SignUpActivity : BaseAppCompatActivity() {

    val viewModel: SignupViewModel by viewModel()

    lateinit var binding: ActivitySignUpBinding

    var screenTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        makeSystemBarsTransparent()

        binding.holder.applyWindowInsets()

        binding.toolbar.let {
            it.setNavigationIcon(drawable.ic_arrow_back_black_24dp)
            // The arrow goes through the dispatcher so that any registered back callback, such as
            // the one added on the image step, applies to it as well as to the system back button.
            it.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        }

        viewModel.state.observe(this) { handleEvent(it) }
        // After recreation the FragmentManager restores the current step itself, and replacing it
        // here would drop the user back to the name step.
        if (savedInstanceState == null) {
            showNameFragment()
        }
    }

    private fun handleEvent(event: SignupState) {
        when (event) {
            is SignupState.NavigateToPassword -> showPasswordFragment()
            is SignupState.NameAccepted -> showEmailFragment()
            is SignupState.Reset -> showImageFragment()
        }
    }

    private fun showImageFragment() {
        // One pop is queued for each current entry before the replace below. The image step
        // therefore sits directly above the root name step, not above the email and password
        // steps.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SignupImageFragment(), "")
            .addToBackStack(null)
            .commit()
        binding.toolbar.let {
            it.navigationIcon = null
            // Back navigation is disabled on the image step
            it.setNavigationOnClickListener { }

        }
        // The callback is enabled and tied to this activity's lifecycle, so it swallows every
        // later back press. Each call to this method registers one more such callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is disabled on the image step
            }
        })
    }

    fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    private fun showNameFragment() {
        // There is no addToBackStack here, so back from this root step leaves the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SignupNameFragment(), "")
            .commit()
    }

    private fun showEmailFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SignupEmailFragment(), "")
            .addToBackStack(null)
            .commit()
    }

    private fun showPasswordFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SignupPasswordFragment(), "")
            .addToBackStack(null)
            .commit()
    }

}
