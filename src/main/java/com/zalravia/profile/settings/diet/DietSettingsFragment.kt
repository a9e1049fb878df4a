/*
 * Shows a list of diets, lets the user pick one and hands the choice back to the calling screen.
 * When the view is created, the fragment asks the view model to load diets. It observes LiveData
 * for the list and for premium status, and collects one-shot events while the view is at least
 * STARTED. Tapping an unlocked diet calls selectDiet, and the resulting DietSelected event
 * publishes a fragment result and pops the back stack.
 */
package com.zalravia.profile.settings.diet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPx
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DietAdapter
import unnamed.DietSettingsBinding
import unnamed.SpacingItemDecoration

class DietSettingsFragment : Fragment() {
  private val viewModel: DietSettingsViewModel by viewModel()
  private lateinit var binding: DietSettingsBinding

  /**
   * Clicks on locked diets go to onLockedDietClicked instead of selectDiet, so a locked diet can
   * never be selected from this list.
   */
  private val dietAdapter = DietAdapter { diet ->
    when {
      !diet.isUnlocked -> viewModel.onLockedDietClicked()
      else -> viewModel.selectDiet(diet)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DietSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val holder = binding.holder
    // Pad the header below the top inset and the list above the bottom inset
    ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
      if (Build.VERSION.SDK_INT >= 30) {
        // Requesting several types at once returns the largest inset on each side, e.g. a 300px
        // keyboard over a 48px navigation bar gives a bottom of 300.
        val systemInsets = insets.getInsets(
          WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars() or
            WindowInsetsCompat.Type.statusBars()
        )
        binding.holder.updatePadding(top = systemInsets.top)
        binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
      } else {
        binding.holder.updatePadding(top = insets.systemWindowInsetTop)
        binding.recyclerView.updatePadding(bottom = insets.systemWindowInsetBottom)
      }
      // The insets are returned unconsumed, so child views can still receive them.
      insets
    }
    // Asking again just before the first draw makes the listener run even if insets were
    // dispatched before it was attached.
    holder.doOnPreDraw { holder.requestApplyInsets() }

    viewModel.loadDiets()

    setUpObservers()

    with(binding.toolbar) {
      setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
      setNavigationOnClickListener { navigateBack(it) }
    }

    binding.banner.tvDescription.text = getString(R.string.settings_diet_banner_description_free_users)

    binding.recyclerView.adapter = dietAdapter
    binding.recyclerView.addItemDecoration(SpacingItemDecoration(bottom = dpToPx(8)))
  }

  private fun setUpObservers() {
    viewModel.diets.observe(viewLifecycleOwner) { diets ->
      dietAdapter.submitList(diets)
    }

    viewModel.isPremiumUser.observe(viewLifecycleOwner) { isPremiumUser ->
      binding.tvBody.isVisible = isPremiumUser
      // The banner and tvBody are shown in turn: the banner only for non-premium users, the body
      // only for premium ones.
      binding.banner.root.isVisible = isPremiumUser.not()
    }

    lifecycleScope.launch {
      // Collection restarts each time the view reaches STARTED and is cancelled when it drops
      // below, so binding is only touched while the view is on screen.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.events.collect { event ->
          when (event) {
            // If a diet was selected, set the result and navigate back
            is DietSettingsViewModel.Event.DietSelected -> {
              // The calling screen must listen for this request key and read the diet under
              // "EXTRA_DIET".
              setFragmentResult(
                "diet_settings",
                bundleOf("EXTRA_DIET" to event.diet)
              )
              findNavController().popBackStack()
            }
            // Show or hide the loading indicator
            is DietSettingsViewModel.Event.Loading -> {
              binding.pbLoading.isVisible = event.isLoading
            }
          }
        }
      }
    }
  }

  private fun navigateBack(view: View) {
    // Going through the dispatcher lets any registered back callbacks handle the press first.
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  companion object
}
