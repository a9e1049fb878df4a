/*
 * Drives the newsletter step of onboarding: it inflates the screen, pads its holder below the
 * system bars, wires the toolbar, the bottom-sheet button and the finish button, and animates the
 * progress bar forward. All navigation decisions go to NewsletterViewModel. That includes moving
 * to the finish screen and, on back, checking whether a subscription exists. The binding is
 * created in onCreateView and must exist before onViewCreated or any click handler touches it.
 */
package com.zalravia.mealplanner.onboarding.newsletter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.zalravia.core.R.drawable
import com.zalravia.mealplanner.R.id
import com.zalravia.mealplanner.R.menu
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BackPressHandler
import unnamed.FragmentNewsletterBinding

class NewsletterFragment : Fragment(), BackPressHandler {

    companion object

    private lateinit var binding: FragmentNewsletterBinding
    private val viewModel: NewsletterViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without being attached to the container, and the lateinit field
        // must be set here before onViewCreated reads it.
        binding = FragmentNewsletterBinding.inflate(inflater, container, false)
        // The bar starts at 75 so that the later call to 90 in onViewCreated can animate from 75
        // up to 90.
        binding.progress.progress = 75
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pad the holder's top by the system inset
        binding.holder?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val windowInsets = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // On API R and later, the top side is taken from the combined system-bar and
                    // IME insets, and only that top value is used below.
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                } else {
                    // Before API R, the deprecated systemWindowInset getters are the only source
                    // of these values.
                    @Suppress("DEPRECATION")
                    Insets.of(
                        insets.systemWindowInsetLeft,
                        insets.systemWindowInsetTop,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom
                    )
                }

                // Apply the top inset to the holder padding
                binding.holder!!.setPadding(
                    binding.holder!!.paddingLeft,
                    windowInsets.top,
                    binding.holder!!.paddingRight,
                    binding.holder!!.paddingBottom
                )

                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            // Requesting insets just before the first draw makes the listener run once the view is
            // attached.
            rootView.doOnPreDraw { it.requestApplyInsets() }
        }

        binding.toolbar.apply {
            setNavigationIcon(drawable.ic_arrow_back_black_24dp)
            // The back arrow goes through the activity's back dispatcher, the same path as a
            // system back press.
            setNavigationOnClickListener(::navigateBack)
            inflateMenu(menu.menu_onboarding)
            setOnMenuItemClickListener(::onMenuItemClick)
        }

        binding.bottomSheetButton.setOnClickListener(::showBottomSheet)

        binding.finishButton.setOnClickListener(::navigateToFinish)

        // Animated setProgress needs API N, so older devices jump straight to 90.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            binding.progress.setProgress(90, true)
        else
            binding.progress.progress = 90
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        return handleMenuItem(item)
    }

    private fun showBottomSheet(view: View){
        NewsletterBottomSheetFragment.newInstance().show(childFragmentManager, null)
    }

    private fun navigateToFinish(view: View){
        viewModel.navigateToFinish()
    }

    /**
     * The reset item also leads to the finish screen. Any other item goes to the Fragment's
     * default handler, and its result is returned.
     */
    fun handleMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            id.action_reset -> {
                viewModel.navigateToFinish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Back leads to the finish screen only when a subscription is recorded; otherwise this handler
     * does nothing.
     */
    override fun onBackPressed() {
        if (viewModel.isNewsletterSubscribed()) {
            viewModel.navigateToFinish()
        }
    }
}
