/*
 * Shows the collection limit dialog from a view binding. The close button only dismisses it, and
 * the upgrade button opens the paywall and then dismisses it, with each tap reported to analytics
 * first. NavigationController and AnalyticsTracker are injected lazily by Koin.
 */
package com.zalravia.core.ui.dialog.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.DialogCollectionLimitBinding
import unnamed.dismissIfAttached
import unnamed.setDialogWidth

class CollectionLimitDialogFragment : DialogFragment() {

    private val navigationController: NavigationController by inject()
    private val analytics: AnalyticsTracker by inject()

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must be inflated before the
     * listeners are set.
     */
    private lateinit var binding: DialogCollectionLimitBinding

    private fun onCloseClick(view: View) {
        analytics.trackLabelTapped(R.string.action_close)
        dismissIfAttached()
    }

    private fun onUpgradeClick(view: View) {
        analytics.trackLabelTapped(R.string.button_upgrade)
        // The paywall is opened before dismissing, while the fragment is still attached.
        navigationController.openPaywall()
        dismissIfAttached()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCollectionLimitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog.setDialogWidth()

        // Copies the current essential properties with only the screen name changed, so the other
        // properties are kept.
        analytics.setEssentialProperties(analytics.getEssentialProperties().copy(appScreenName = AppScreenName.UNLOCK_COLLECTIONS_POPUP))
        analytics.trackAppBackgrounded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.upgradeButton.setOnClickListener(::onUpgradeClick)
    }
}
