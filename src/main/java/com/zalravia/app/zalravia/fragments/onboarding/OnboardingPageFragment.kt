/*
 * Renders one onboarding step chosen by position 0, 1 or 2: terms acceptance, a choice between no
 * filter and a vegetarian filter, and a finish page whose wording depends on the injected
 * onboarding type. onViewCreated first sets the progress bar, then fills texts, animations and
 * button visibility, wires the buttons to view model actions, and finally observes view model
 * events. A Finished event launches the splash screen, and a ShowDeeplink event launches
 * navigation with its referring params. Both of these finish the host activity.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.NavigationActivity
import com.zalravia.app.zalravia.misc.linkifyTerms
import com.zalravia.app.zalravia.misc.openLink
import com.zalravia.app.zalravia.misc.startIntent
import kotlin.math.max
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentOnboardingPageBinding
import unnamed.OnboardingData
import unnamed.OnboardingPageArgs

class OnboardingPageFragment : Fragment() {

    companion object {
        private const val ARGUMENT_POSITION = "position"

        /**
         * Stores the position in the arguments bundle under the position key, and the fragment
         * later reads it back through navArgs.
         */
        fun newInstance(position: Int): OnboardingPageFragment {
            return OnboardingPageFragment().apply {
                this.arguments = Bundle().apply {
                    putInt(ARGUMENT_POSITION, position)
                }
            }
        }
    }

    private val navArgs by navArgs<OnboardingPageArgs>()
    /**
     * Lazy, so the arguments are first read when the view is set up, not when the fragment is
     * constructed.
     */
    private val position: Int by lazy { navArgs.position }
    private val viewModel: OnboardingPageViewModel by viewModel()
    private val onboardingData: OnboardingData by inject()
    /**
     * Assigned in onCreateView and used by every later setup step.
     */
    private lateinit var binding: FragmentOnboardingPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Integer max keeps the numerator at zero for the first two pages. For example, with a
        // pageCount of 3, position 2 gives 1 / 3 * 100 = 33.3, which is stored as 33.
        val fraction = 1f * max(0, position - 1) / viewModel.pageCount * 100f
        binding.progressBar.progress = fraction.toInt()
        // On API 24 and later the bar animates from the previous-step value to the current one,
        // for example from 33 to 2 / 3 * 100 = 66 for position 2. Older versions keep only the
        // lower value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(
                (position / viewModel.pageCount.toFloat() * 100f).toInt(),
                true
            )
        }

        bindPageContent()
        setupButtonListeners()
        observeViewModelEvents()
    }

    private fun setupButtonListeners() {
        // A position outside 0 to 2 leaves every button without a listener.
        when (position) {
            0 -> {
                binding.btnContinue.setOnClickListener {
                    viewModel.continueAcceptingTerms()
                }
            }
            1 -> {
                binding.btnContinue.setOnClickListener {
                    viewModel.selectNoFilter()
                }
                binding.btnContinueSecond.setOnClickListener {
                    viewModel.selectVeggieFilter()
                }
            }
            2 -> {
                binding.btnContinue.setOnClickListener {
                    viewModel.completeOnboarding()
                }
                binding.btnContinueOutlined.setOnClickListener {
                    viewModel.skipOnboarding()
                }
            }
        }
    }

    private fun observeViewModelEvents() {
        // Other event types are ignored. Observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is OnboardingPageViewModel.UiEvent.Finished) {
                openSplashscreen()
            } else if (event is OnboardingPageViewModel.UiEvent.ShowDeeplink) {
                openNavigation(event.referringParams)
            }
        }
    }

    fun bindPageContent() {
        when (position) {
            0 -> {
                binding.title.setText(R.string.onboarding_startpage_title)
                binding.subtitle.setText(R.string.onboarding_startpage_subtitle)
                binding.btnContinue.setText(R.string.button_next)
                // INVISIBLE hides the second button but keeps its space in the layout, unlike
                // GONE.
                binding.btnContinueSecond.visibility = View.INVISIBLE
                binding.btnContinueOutlined.visibility = View.GONE
                binding.animationView.setAnimation("animation_ship.json")
                binding.tvTerms.visibility = View.VISIBLE
                // Each display string is paired with a listener that opens a link taken from the
                // view model.
                binding.tvTerms.linkifyTerms(listOf(
                    getString(R.string.terms_and_privacy_1) to View.OnClickListener {
                        openLink(requireContext(), viewModel.getTermsSubtitle())
                    },
                    getString(R.string.terms_and_privacy_2) to View.OnClickListener {
                        openLink(requireContext(), viewModel.getTermsTitle())
                    }
                ))
            }
            1 -> {
                binding.title.setText(R.string.onboarding_veggie_title)
                binding.subtitle.setText(R.string.onboarding_veggie_subtitle)
                binding.btnContinue.setText(R.string.button_no_vegetarian)
                binding.btnContinueSecond.setText(R.string.button_vegetarian)
                binding.btnContinueSecond.visibility = View.VISIBLE
                binding.btnContinueOutlined.visibility = View.GONE
                binding.animationView.setAnimation("animation_veggies.json")
                binding.animationView.playAnimation()
                binding.tvTerms.visibility = View.GONE
            }
            2 -> {
                // Only the health and time types set the title and subtitle, so any other type
                // leaves the layout's default text.
                if (onboardingData.type == "health") {
                    binding.title.setText(R.string.onboarding_finish_title_healthy)
                    binding.subtitle.setText(R.string.onboarding_finish_subtitle_healthy)
                } else if (onboardingData.type == "time") {
                    binding.title.setText(R.string.onboarding_finish_title_short_time)
                    binding.subtitle.setText(R.string.onboarding_finish_subtitle_short_time)
                }
                binding.btnContinue.setText(R.string.button_no_preference)
                binding.btnContinueOutlined.setText(R.string.button_see_my_meals)
                binding.btnContinueSecond.visibility = View.GONE
                binding.btnContinueOutlined.visibility = View.VISIBLE
                binding.animationView.setAnimation("animation_mealplan.json")
                binding.animationView.playAnimation()
                binding.tvTerms.visibility = View.GONE
            }
        }
    }

    private fun openSplashscreen() {
        val intent = SplashscreenActivity.createIntent(requireContext())
        requireContext().startIntent(intent)
        // Finishing the host activity removes the onboarding screens from the back stack.
        requireActivity().finish()
    }

    fun openNavigation(referringParams: JSONObject) {
        // The referring params are passed on to the navigation activity through its intent
        // factory.
        val intent = NavigationActivity.createIntent(requireContext(), referringParams)
        requireContext().startIntent(intent)
        requireActivity().finish()
    }
}
