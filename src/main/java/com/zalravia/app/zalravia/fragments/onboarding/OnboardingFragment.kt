/*
 * Shows onboarding as a three-page ViewPager2 whose pages are OnboardingPageFragment instances
 * created by position. Swiping is turned off, so users cannot move between pages by gesture. The
 * view model's events are observed for as long as the view exists, but each update is ignored.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentOnboardingBinding
import unnamed.OnboardingViewModel

class OnboardingFragment : Fragment() {

    private val viewModel: OnboardingViewModel by viewModel()
    /**
     * Assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: FragmentOnboardingBinding


    private fun observeViewModel() {
        viewModel.events.observe(viewLifecycleOwner) {
            // Updates need no handling here
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the fragment makes the adapter keep the page fragments in this fragment's child
        // fragment manager and tie them to its lifecycle.
        binding.viewpager.adapter = OnboardingPagerAdapter(this)
        binding.viewpager.isUserInputEnabled = false

        observeViewModel()
    }

    class OnboardingPagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
        /**
         * Positions 0 to 2 match the three branches that the page fragment handles.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return OnboardingPageFragment.newInstance(position)
        }
    }

}
