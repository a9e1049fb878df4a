/*
 * Shows the contact screen and pads its holder view below the status bar and display cutout. Its
 * toolbar back arrow logs a tracking event and then goes back. onViewCreated registers
 * InsetsListener on the holder, plus a one-shot pre-draw runnable that requests a fresh insets
 * dispatch so the listener runs before the first frame. binding is assigned in onCreateView and
 * must exist before onViewCreated or the listener use it.
 */
package com.zalravia.app.zalravia.fragments.contact

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.FragmentContactBinding

class ContactFragment : BaseFragment() {
    lateinit var binding: FragmentContactBinding
    /**
     * Starts as IMPRINT until setCurrentScreen replaces it.
     */
    override var screenName: AppScreenName? = AppScreenName.IMPRINT

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.holder?.let {
            // Passing false keeps the insets unconsumed on pre-R devices, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListener(false, this))
            // Runs once just before the first draw and then removes itself.
            OneShotPreDrawListener.add(it, ApplyInsetsRunnable(it, it))
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { navigateBack(this) }
    }

    // Pads the holder's top by the top window inset
    private class InsetsListener(
        private val consumeInsets: Boolean,
        private val fragment: ContactFragment
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            var ins = windowInsets

            // On API 30 and later the top value combines status bar and cutout insets for that
            // edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insets = ins.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
                )
                val top = insets.top
                val holder = fragment.binding.holder
                // Only the top padding is replaced, so repeated dispatches overwrite it rather
                // than stacking.
                holder.setPadding(holder.paddingLeft, top, holder.paddingRight, holder.paddingBottom)
            } else {
                val left = windowInsets.getSystemWindowInsetLeft()
                val top = windowInsets.getSystemWindowInsetTop()
                val right = windowInsets.getSystemWindowInsetRight()
                val bottom = windowInsets.getSystemWindowInsetBottom()
                val holder = fragment.binding.holder
                holder.setPadding(holder.paddingLeft, top, holder.paddingRight, holder.paddingBottom)
                // Consumption happens only on the pre-R path and only when the flag is true.
                if (consumeInsets) {
                    ins = ins.consumeSystemWindowInsets()
                }
            }

            return ins
        }
    }

    private class ApplyInsetsRunnable(
        private val view: View,
        private val root: View,
    ) : Runnable {
        override fun run() {
            // Triggers the framework to dispatch insets again, which calls InsetsListener.
            root.requestApplyInsets()
        }
    }

    companion object {
        private fun navigateBack(fragment: ContactFragment) {
            // The event is logged even when the fragment is detached, because the back press is
            // skipped when activity is null.
            fragment.trackEvent(com.zalravia.core.ui.R.string.action_back)
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
