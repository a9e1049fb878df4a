/*
 * Shows one onboarding page and hands the user on to the next step. The page position comes from
 * navigation arguments, supplied either by the nav graph or by newInstance. It drives the progress
 * bar and is also passed as a Koin parameter when the view model is resolved. onViewCreated sets
 * the progress, binds texts and the policy links, wires the continue button to the view model, and
 * then observes its events. A ShowDeeplinkActivity event starts NavigationActivity and finishes
 * the hosting activity.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.databinding.FragmentWelcomePageBinding
import com.zalravia.app.zalravia.misc.openUrl
import com.zalravia.app.zalravia.misc.setClickableLinks
import com.zalravia.app.zalravia.misc.startActivityFromContext
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.max

class WelcomePageFragment : Fragment() {
    companion object {
        /**
         * Builds the same argument bundle that navigation would supply, so navArgs reads the
         * position the same way on both paths.
         */
        fun newInstance(position: Int): WelcomePageFragment {
            val bundle = WelcomePageFragmentArgs(position).toBundle()
            return WelcomePageFragment().apply {
                arguments = bundle
            }
        }
    }

    private val args by navArgs<WelcomePageFragmentArgs>()
    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they may not
     * be set yet.
     */
    private val position: Int by lazy { args.position }
    private lateinit var binding: FragmentWelcomePageBinding
    private val viewModel: WelcomePageViewModel by viewModel { parametersOf(args.position) }

    private fun setupClickListeners() {
        binding.continueButton.setOnClickListener(this::onContinueClick)
    }

    private fun onContinueClick(view: View?) {
        // The notifications page is only reached from Android 13 (TIRAMISU) upward, the release
        // where posting notifications became a runtime permission. Older devices go straight to
        // the diet page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.openNotifications()
        } else {
            viewModel.openDiet()
        }
    }

    private fun observeEvents() {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // A new observer on a recreated view receives the current LiveData value again.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: WelcomePageViewModel.UiEvent) {
        when (event) {
            is WelcomePageViewModel.UiEvent.ShowDeeplinkActivity -> openNextActivity(
                event.referringParams
            )
        }
    }

    private fun bindTexts() {
        binding.titleText.setText(R.string.kochen_mit_h_nger)
        binding.subtitleText.setText(R.string.inspirationen_f_r_ein_leckeres_men_in_nur_einer_minute)

        binding.continueButton.setText(R.string.weiter)

        binding.tvTerms.visibility = View.VISIBLE
        // Each pair links the resolved link text to a listener that opens a URL supplied by the
        // view model.
        setClickableLinks(
            target = binding.tvTerms,
            links = listOf(
                Pair(
                    getString(R.string.datenschutz),
                    View.OnClickListener { openPrivacyPolicy(it) }),
                Pair(getString(R.string.nutzungsbedingungen), View.OnClickListener { openTerms(it) })
            )
        )
    }

    private fun openPrivacyPolicy(view: View?) {
        openUrl(context = requireContext(), url = viewModel.getPrivacyUrl())
    }

    private fun openTerms(view: View?) {
        openUrl(context = requireContext(), url = viewModel.getTermsUrl())
    }

    private fun openNextActivity(referringParams: JSONObject) {
        val intent = NavigationActivity.createIntent(requireContext(), referringParams)
        startActivityFromContext(
            requireContext(),
            intent
        )
        // Finishing here, after the next activity is started, takes the onboarding activity off
        // the back stack.
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWelcomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // update progress
        val prevPosition = max(0, position - 1)
        // Integer page positions become a percentage through float division. For example, with
        // pageCount 4 and position 2, prevProgress is 100*1/4 = 25 and nextProgress is 50.
        // Position 0 and 1 both give a prevProgress of 0.
        val prevProgress = (100f * prevPosition / viewModel.pageCount).toInt()
        binding.progressBar.progress = prevProgress
        val nextProgress = (100f * position / viewModel.pageCount).toInt()
        // setProgress(Int, Boolean) only exists from API 24 (N), so older versions jump straight
        // to the value without animating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(nextProgress, true)
        } else {
            binding.progressBar.progress = nextProgress
        }

        // These calls touch binding, so they must run after onCreateView has inflated it.
        bindTexts()
        setupClickListeners()
        observeEvents()
    }
}
