/*
 * Shows the sign-up image step and leaves sign-up for the home screen either when an upload
 * succeeds or when Done is tapped. Both exits share navigateToHome, which resets the injected
 * navigation controller before launching NavigationActivity. Skip and Next both hand off to the
 * inherited onNextClicked. The toolbar title is refreshed on every resume, but only while the host
 * is a SignUpActivity.
 */
package com.zalravia.app.zalravia.fragments.profile.emailsignup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.app.zalravia.activities.SignUpActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.databinding.FragmentSignupImageBinding
import com.zalravia.app.zalravia.fragments.profile.imageupload.ImageUploadBaseFragment
import com.zalravia.core.R
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject

class SignupImageFragment : ImageUploadBaseFragment() {

    private val navigationController: NavigationController by inject()

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSignupImageBinding

    /**
     * Called by the base class once an upload succeeds, and goes home with no further step.
     */
    override fun onUploadSuccess() {
        navigateToHome()
    }

    private fun navigateToHome() {
        // The reset runs before the start request, whether or not the launch then goes through.
        navigationController.resetNavigation()
        val intent = Intent(context, NavigationActivity::class.java)
        // If a NavigationActivity already exists in the task, the activities above it are finished
        // instead of a second copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivitySafely(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentSignupImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? SignUpActivity)?.let {
            val progressTitle = getString(R.string.registration_optional_title)
            it.setToolbarTitle(progressTitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skip and Next share one handler, so they behave identically.
        binding.buttonSignupImageSkip.setOnClickListener { onNextClicked() }
        binding.buttonSignupImageNext.setOnClickListener { onNextClicked() }
        binding.buttonSignupImageDone.setOnClickListener { navigateToHome() }
    }
}
