/*
 * Shows a bottom sheet of slides in a ViewPager2 that auto-advances through a main-thread handler,
 * with one action button whose label follows the selected slide. onResume starts the scroll loop,
 * and onPause, a touch on the pager or a button tap removes it. Page changes set the button text
 * and are tracked. A tap tracks the slide, may open chat, then dismisses the sheet.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.FragmentWhatsNewBinding
import unnamed.RecipeRepository
import unnamed.WhatsNewAdapter
import unnamed.WhatsNewProvider
import unnamed.smoothScrollPagerBy

internal class WhatsNewBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView, so the runnable and page callbacks may only run once the view exists.
     */
    private lateinit var binding: FragmentWhatsNewBinding

    private val handler = Handler(Looper.getMainLooper())
    private var currentPage = 0

    // Advances the pager to the next slide every 3 seconds, wrapping around at the end.
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // Post-increment makes the first run target page 0, which is already shown. With 3
            // slides the targets go 0, 1, 2, 0, and currentPage keeps counting across pause and
            // resume.
            binding.vpWhatsNew.smoothScrollPagerBy(
                targetPage = currentPage++ % whatsNewItems.size,
                duration = 500
            )
            handler.postDelayed(this, 3000)
        }
    }

    private val whatsNewItems by lazy { WhatsNewProvider.getSlides() }
    private val navigationController: NavigationController by inject()
    private val recipeRepository: RecipeRepository by inject()
    private val adapter by lazy { WhatsNewAdapter(whatsNewItems) }
    override val screenName: AppScreenName = AppScreenName.WHATS_NEW

    /**
     * -1 means no page has been selected yet, so the pager's first selection sets the button text
     * without tracking a label tap.
     */
    private var lastPosition = -1

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reached only when the dialog is cancelled, for example by swiping; dismiss() in
        // onActionClick does not call onCancel.
        trackEvent(R.string.action_close_by_swipe)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWhatsNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the post in onResume so that at most one posting loop is live after a pause
        // and resume.
        handler.removeCallbacks(autoScrollRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.post(autoScrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vpWhatsNew.apply {
            adapter = this@WhatsNewBottomSheetFragment.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (lastPosition != position) {
                        val current = whatsNewItems[position]
                        binding.actionButton.text = getString(current.titleRes)
                        if (lastPosition != -1) {
                            tracker.trackLabelTapped(current.titleRes)
                        }
                        lastPosition = position
                    }
                }
            })
            // Child 0 is the pager's inner RecyclerView. Any touch stops auto-scroll until the
            // next onResume, and the event is still handed to the view so manual swiping works.
            getChildAt(0)?.setOnTouchListener { v, event -> handleTouch(v, event) }
        }

        binding.dotsIndicator.apply {
            setViewPager2(binding.vpWhatsNew)
            // The dots show only when there is more than one slide.
            visibility = if (adapter.itemCount > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.actionButton.setOnClickListener { onActionClick(it) }
    }

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        handler.removeCallbacks(autoScrollRunnable)
        return v.onTouchEvent(event)
    }

    private fun onActionClick(view: View) {
        handler.removeCallbacks(autoScrollRunnable)
        val currentItem = binding.vpWhatsNew.currentItem
        val whatsNewItem = whatsNewItems[currentItem]
        trackEvent(whatsNewItem.titleRes)
        if (whatsNewItem.actionName == "action_chat_flipper") {
            // Runs in the activity's scope so the work outlives the dismiss() below; the sheet
            // closes without waiting for it.
            requireActivity().lifecycleScope.launch {
                val firstFlipperRecipe = recipeRepository.getCurrentRecipes(false).firstOrNull()
                navigationController.enableChat(true)
                // Passes the first current recipe's id, or null when that list is empty.
                navigationController.openChat(NavigationController.ChatContext.FLIPPER, firstFlipperRecipe?.id)
            }
        }

        dismiss()
    }

    companion object
}
