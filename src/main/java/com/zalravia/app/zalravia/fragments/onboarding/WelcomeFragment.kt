/*
 * Hosts a three-page onboarding pager. Each page is a WelcomePageFragment created from its index.
 * Swiping is disabled. State updates from the view model are observed for as long as the view
 * exists and passed to onStateChanged.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalravia.app.zalravia.databinding.FragmentWelcomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeFragment : Fragment() {

    private val viewModel by viewModel<WelcomeViewModel>()

    private lateinit var binding: FragmentWelcomeBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val welcomePagerAdapter = WelcomePagerAdapter(this)
        binding.viewPager.adapter = welcomePagerAdapter
        // With user swiping off, the page can change only when code sets the current item.
        binding.viewPager.isUserInputEnabled = false
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { viewState ->
            onStateChanged(viewState)
        }
    }

    private fun onStateChanged(viewState: WelcomeViewState) {

    }

    companion object {
        /**
         * The adapter reads this count, so the valid page positions are 0, 1 and 2.
         */
        const val NUMBER_OF_PAGES = 3
    }

    /**
     * Pages are created on demand by position. Because the adapter is built from this fragment,
     * they are managed by its child fragment manager and lifecycle.
     */
    class WelcomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = NUMBER_OF_PAGES

        override fun createFragment(position: Int): Fragment =
            WelcomePageFragment.newInstance(position)

    }
}
