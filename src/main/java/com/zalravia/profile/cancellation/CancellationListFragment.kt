/*
 * Shows the list of cancellation reasons, lets the user select some, and submits the selection.
 * The view model's state LiveData drives the UI: Loading shows the progress bar, and Data fills
 * the adapter and hides the bar. The continue button is enabled only while at least one adapter
 * item is selected. That check runs again on the adapter's retry callback and on later Data
 * emissions. The insets listener pads the holder for the system bars and the keyboard.
 */
package com.zalravia.profile.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.profile.cancellation.viewmodel.CancellationListViewModel
import com.zalravia.profile.cancellation.viewmodel.CancellationListViewModel.State
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CancellationReasonAdapter
import unnamed.DimensionUtils
import unnamed.FragmentCancellationListBinding
import unnamed.SpacingItemDecoration
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class CancellationListFragment : BaseFragment() {

  override fun setCurrentScreen(screenName: AppScreenName) {
    this.screenName = screenName
  }

  private lateinit var binding: FragmentCancellationListBinding
  /**
   * Created with the fragment, not the view, so it outlives a view rebuild. Its callback only
   * rechecks the continue button.
   */
  private val adapter = CancellationReasonAdapter(::onRetry)
  private val viewModel: CancellationListViewModel by viewModel()

  override var screenName: AppScreenName? = AppScreenName.CANCELLATION_REASONS

  private fun onRetry() {
    updateContinueButtonState()
  }

  private fun observeState() {
    // Tied to viewLifecycleOwner so the observer is removed with the view and never touches a
    // stale binding.
    viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
  }

  private fun onStateChanged(state: State) {
    when (state) {
      is State.Loading -> {
        binding.pbLoading.visibility = View.VISIBLE
      }
      is State.Data -> {
        // Only the first Data list is submitted. Later emissions keep the shown items and their
        // selections and only refresh the button.
        if (adapter.currentList.isEmpty()) {
          adapter.submitList(state.list)
        } else {
          updateContinueButtonState()
        }

        binding.pbLoading.visibility = View.GONE
      }
    }
  }

  private fun onBackClick(v: View) {
    trackEvent(R.string.action_back)
    viewModel.trackScreenView()
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  private fun onContinueClick(v: View) {
    trackEvent(R.string.button_continue)

    // Selection lives in the adapter's items, not in the view model.
    val selectedReasons = adapter.currentList.filter { it.selected }

    // joinToString uses ", ", so selected reasons "A" and "B" are sent as "A, B".
    viewModel.submitReason(selectedReasons.joinToString { it.description })
  }

  private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Combining the types gives the larger value per side, so with the keyboard open the bottom
    // inset is the keyboard height.
    val insetValues = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

    // keep the holder's side padding, take top and bottom from the insets
    binding.holder.setPadding(binding.holder.paddingLeft, insetValues.top, binding.holder.paddingRight, insetValues.bottom)

    // Once the keyboard is hidden, the root view asks for focus.
    if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
      binding.root.requestFocus()
    }

    // Returned unconsumed, so child views still receive the insets.
    return insets
  }

  private fun updateContinueButtonState() {
    binding.continueButton.isEnabled = adapter.currentList.any { it.selected }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentCancellationListBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    binding.toolbar.setNavigationOnClickListener(::onBackClick)

    binding.recyclerView.adapter = adapter
    // Spacing of 16dp for the first two arguments and 8dp at the bottom, converted to pixels.
    binding.recyclerView.addItemDecoration(
      SpacingItemDecoration(
        DimensionUtils.dpToPx(16),
        DimensionUtils.dpToPx(16),
        bottom = DimensionUtils.dpToPx(8),
      ),
    )

    binding.continueButton.setOnClickListener(::onContinueClick)

    ViewCompat.setOnApplyWindowInsetsListener(view, ::onApplyWindowInsets)

    // Observing starts before the load is requested, so the first Loading and Data states reach
    // onStateChanged.
    observeState()
    viewModel.loadCancellationReasonItems()
    viewModel.trackScreenExit()
  }
}
