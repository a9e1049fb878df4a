/*
 * Offers a bottom sheet of share channels for a shopping list identified by an invite token and a
 * title, both passed as arguments. Choosing a channel builds a Branch link from lazily created
 * content and link properties and hands it to the injected share manager. It then dismisses the
 * sheet and marks the share as started, so onPause no longer dismisses it. Share failures post an
 * empty "ERROR" fragment result before dismissing; success just dismisses.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.adapter.ShareAdapter
import com.zalravia.core.misc.dismissIfAttached as dismissIfShowing
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import org.koin.android.ext.android.inject
import androidx.fragment.app.setFragmentResult
import unnamed.ShareCartBinding
import com.zalravia.app.zalravia.helper.SharingHelper as ShareManager

class ShareCartDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: ShareCartBinding

    private val shareManager: ShareManager by inject()
    private var shareCompleted = false

    private val title: String by lazy {
        // A missing argument falls back to an empty string. Arguments must be set before first
        // access, which the factory does.
        arguments?.getString("ARGUMENT_TITLE") ?: ""
    }

    private val inviteToken: String by lazy {
        arguments?.getString("ARGUMENT_INVITE_TOKEN") ?: ""
    }

    /**
     * This is built on first use and needs the fragment attached, because getString reads
     * resources. The title is inserted into the description format via String.format.
     */
    private val branchUniversalObject: BranchUniversalObject by lazy {
        BranchUniversalObject()
            .setCanonicalIdentifier("shoppinglist/$inviteToken")
            .setTitle(getString(R.string.share_shopping_cart_title))
            .setContentDescription(String.format(
                getString(R.string.shopping_sharing_description), title))
            .setContentImageUrl("")
    }

    private val linkProperties: LinkProperties by lazy {
        LinkProperties()
            .setFeature("sharing")
            .addControlParameter("\$desktop_url", "http://recipes.example")

    }

    companion object Factory {

        fun create(title: String, inviteToken : String): ShareCartDialogFragment {

            return ShareCartDialogFragment().apply{
                val bundle = Bundle().apply {
                    putString("ARGUMENT_TITLE", title)
                    putString("ARGUMENT_INVITE_TOKEN", inviteToken)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the bottom sheet dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.ModalBottomSheetDialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =  ShareCartBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Close the sheet when leaving it, unless a share was started from it
        if(!shareCompleted) dismissIfShowing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only three channels are offered. Slack has its own branch below; Google Assistant and
        // SMS fall through to the else branch.
        binding.recyclerView.adapter =
            ShareAdapter(
                requireContext(),
                listOf(
                    ShareAdapter.CHANNEL.GOOGLE_ASSISTANT,
                    ShareAdapter.CHANNEL.SLACK,
                    ShareAdapter.CHANNEL.SMS
                )
            ) {
                shareToChannel(it)
                dismissIfShowing()
                // The flag is raised in the click handler, after the share starts. onPause then
                // skips its own dismissal.
                shareCompleted = true
            }

    }

    /**
     * Public, and also passed to the share manager as the success callback for every channel.
     */
    fun dismissDialog() {
        dismissIfShowing()
    }

    private fun showErrorAndDismiss() {
        // Listeners registered for the "ERROR" key on this fragment's manager receive an empty
        // bundle.
        setFragmentResult("ERROR", Bundle())
        dismissIfShowing()
    }

    fun shareToChannel(channel: ShareAdapter.CHANNEL) {
        // Every channel except Facebook shares this one description format together with the list
        // title.
        val contentFormat = R.string.contact_description_format
        when (channel) {
            ShareAdapter.CHANNEL.FACEBOOK -> {
                // Facebook uses a separate share call that takes no package name, format or title.
                shareManager.shareFacebookBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "Facebook",
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            ShareAdapter.CHANNEL.FACEBOOK_MESSENGER -> {
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "com.facebook.orca",
                    "Messenger",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            ShareAdapter.CHANNEL.TWITTER -> {
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "com.twitter.android",
                    "Twitter",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            ShareAdapter.CHANNEL.WHATSAPP -> {
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "com.whatsapp",
                    "WhatsApp",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            ShareAdapter.CHANNEL.SLACK -> {
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "com.Slack",
                    "Slack",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            ShareAdapter.CHANNEL.CLIPBOARD -> {
                // This channel passes the full name of an app activity in the slot the other
                // channels fill with an app package.
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "com.zalravia.app.zalravia.ShareToClipboardActivity",
                    "Clipboard",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
            else -> {
                // This catches every channel without its own branch, including Google Assistant
                // and SMS. It passes an empty target and the label "Other".
                shareManager.shareBranchLink(
                    activity,
                    linkProperties,
                    branchUniversalObject,
                    "",
                    "Other",
                    contentFormat,
                    title,
                    { showErrorAndDismiss() },
                    { dismissDialog() }
                )
            }
        }
    }
}
