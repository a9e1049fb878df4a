/*
 * Shows a bottom sheet that shares one promo code, passed in through the fragment arguments by
 * newInstance, as a Branch deep link. The Branch content object and link properties are built
 * lazily from that code on first use. onViewCreated fills a grid with share channels. A tap calls
 * shareToChannel, which hands the link, a target identifier, a label and two callbacks to
 * SharingHelper. The failure callback publishes an empty fragment result under RESULT_ERROR and
 * closes the sheet. The success callback only closes it.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.app.zalravia.helper.SharingHelper
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.getGridColumnCount
import com.zalravia.app.zalravia.adapter.ShareAdapter
import com.zalravia.app.zalravia.adapter.ShareAdapter.CHANNEL
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import org.koin.android.ext.android.inject
import androidx.fragment.app.setFragmentResult
import unnamed.SharePromocodeBinding

class SharePromocodeDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Bundle key that newInstance writes and the lazy code property reads back.
         */
        const val ARGUMENT_CODE = "ARGUMENT_CODE"
        /**
         * Fragment-result key; a listener registered under it receives an empty Bundle when
         * sharing fails.
         */
        const val RESULT_ERROR = "ERROR"

        /** The sheet for [code] (PromocodeFragment's share button opens it). */
        fun newInstance(code: String) = SharePromocodeDialogFragment().apply { arguments = Bundle().apply { putString(ARGUMENT_CODE, code) } }
    }

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val sharingHelper: SharingHelper by inject()

    /**
     * Lazy, so it is built at share time while the fragment is attached, which getString needs. A
     * code of "ABC" gives the canonical identifier "promocode/ABC".
     */
    private val branchUniversalObject: BranchUniversalObject by lazy {
        BranchUniversalObject()
            .setCanonicalIdentifier("promocode/$code")
            .setTitle("Promocode")
            .setContentDescription(getString(R.string.share_promocode_meta))
            .setContentImageUrl("")
    }
    // Branch link for the "sharing" use, with a desktop fallback URL for the code
    private val linkProperties: LinkProperties by lazy {
        LinkProperties()
            .setFeature("sharing")
            .addControlParameter("\$desktop_url", "http://mobile.promo.example/promocode/$code")
    }
    /**
     * Falls back to an empty string rather than throwing when the argument is absent.
     */
    private val code: String by lazy {
        arguments?.getString(ARGUMENT_CODE) ?: ""
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SharePromocodeBinding

    /**
     * Every branch passes the same link properties and content object. Every branch except
     * FACEBOOK also passes the same message resource and the same failure and success callbacks.
     * They differ mainly in the target identifier and label. FACEBOOK uses a separate helper
     * method that takes no message resource.
     */
    private fun shareToChannel(channel: ShareAdapter.CHANNEL) {
        when (channel) {
            CHANNEL.FACEBOOK -> {
                sharingHelper.shareFacebookBranchLink(activity, linkProperties, branchUniversalObject,
                    "Facebook",
                    { reportErrorAndDismiss() }, { dismissDialog() })
            }
            CHANNEL.FACEBOOK_MESSENGER -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.facebook.orca",
                    "Messenger",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })

            }
            CHANNEL.FACEBOOK_MESSENGER_LITE -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.facebook.mlite", "com.facebook.Messenger.ShareExtension",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            CHANNEL.TWITTER -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.twitter.android",
                    "Twitter",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            CHANNEL.WHATSAPP -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.whatsapp",
                    "WhatsApp",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            CHANNEL.SLACK -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.Slack",
                    "Slack",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            CHANNEL.TELEGRAM -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "org.telegram.messenger",
                    "Telegram",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            // Targets an activity class inside this app instead of an external package.
            CHANNEL.CLIPBOARD -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "com.zalravia.app.zalravia.ShareToClipboardActivity",
                    "Clipboard",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            // SMS and MAIL pass a keyword instead of a package name as the target.
            CHANNEL.SMS -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "SMS",
                    "SMS",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            CHANNEL.MAIL -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "MAIL",
                    "Mail",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
            else -> {
                sharingHelper.shareBranchLink(activity, linkProperties,
                    branchUniversalObject,
                    "",
                    "Other",
                    R.string.promocode_sharemessage,
                    showSharingFailedDialog = { reportErrorAndDismiss() }, showSharingSuccessDialog = { dismissDialog() })
            }
        }
    }

    /**
     * The result is set before dismissing, so the parent's listener still receives it after the
     * sheet closes. dismissIfAttached covers callbacks that arrive after the fragment is gone.
     */
    private fun reportErrorAndDismiss() {
        setFragmentResult(RESULT_ERROR, Bundle())
        dismissIfAttached()
    }

    /**
     * Public, unlike reportErrorAndDismiss, and used as the success callback for every channel.
     */
    fun dismissDialog() = dismissIfAttached()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created in onCreateDialog; called later, the
        // custom bottom-sheet theme would not be applied.
        this@SharePromocodeDialogFragment.setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = SharePromocodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shareButton.setText(R.string.promocode_sharecodebutton)

        // The column count comes from the getGridColumnCount helper, called with 88.
        val gridColumnCount = context.getGridColumnCount(88)
        val layoutManager = GridLayoutManager(context,
            gridColumnCount)
        binding.channelList.layoutManager = layoutManager
        // A mutable list holding only GOOGLE_ASSISTANT, so the grid shows a single channel.
        val channels = mutableListOf(CHANNEL.GOOGLE_ASSISTANT)
        // The adapter's click lambda forwards the tapped channel straight to shareToChannel.
        binding.channelList.adapter =
            ShareAdapter(requireContext(), channels, { shareToChannel(it) })
    }
}
