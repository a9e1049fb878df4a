/*
 * Bottom sheet that lists share channels and passes the invite token to SharingHelper for the
 * chosen one. newInstance stores the token in the arguments, where it is read lazily.
 * onViewCreated attaches a ShareAdapter whose click maps the channel to a destination string
 * through shareToChannel. SharingHelper reports back through two callbacks: the first posts an
 * ERROR fragment result and dismisses, the second only dismisses. A channelChosen flag keeps
 * onPause from closing the sheet after a channel has been picked.
 */
package com.zalravia.shoppinglist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.app.zalravia.helper.SharingHelper
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.app.zalravia.adapter.ShareAdapter
import org.koin.android.ext.android.inject
import unnamed.ShareSheetBinding

class ShoppingListShareBottomSheetFragment : BottomSheetDialogFragment() {

    private val sharingHelper by inject<SharingHelper>()

    /**
     * Read from the arguments on first access only; it falls back to an empty string when the
     * argument is missing.
     */
    private val inviteToken: String by lazy { arguments?.getString(ARGUMENT_INVITE_TOKEN) ?: "" }

    /**
     * An empty destination is what the fallback branch of shareToChannel passes.
     */
    private fun shareVia(destination: String = "") {
            sharingHelper.shareShoppingList(context,
                    inviteToken,
                    destination,
                    R.string.shopping_sharing_text,
                    {
                        showErrorAndDismiss()
                    },
                    {
                        dismissSheet()
                    })
    }

    /**
     * Most channels map to an app package name, SMS and MAIL map to plain labels, and CLIPBOARD
     * maps to an activity class name.
     */
    private fun shareToChannel(channel: ShareAdapter.CHANNEL) {
        when (channel) {
            ShareAdapter.CHANNEL.FACEBOOK -> {
                shareVia("Facebook")
            }
            ShareAdapter.CHANNEL.FACEBOOK_MESSENGER -> {
                shareVia("com.facebook.orca")
            }
            ShareAdapter.CHANNEL.FACEBOOK_MESSENGER_LITE -> {
                shareVia("com.facebook.mlite")
            }
            ShareAdapter.CHANNEL.TWITTER -> {
                shareVia("com.twitter.android")
            }
            ShareAdapter.CHANNEL.WHATSAPP -> {
                shareVia("com.whatsapp")
            }
            ShareAdapter.CHANNEL.SLACK -> {
                shareVia("com.Slack")
            }
            ShareAdapter.CHANNEL.TELEGRAM -> {
                shareVia("org.telegram.messenger")
            }
            ShareAdapter.CHANNEL.CLIPBOARD -> {
                shareVia("com.zalravia.app.zalravia.ShareToClipboardActivity")
            }
            ShareAdapter.CHANNEL.SMS -> {
                shareVia("SMS")
            }
            ShareAdapter.CHANNEL.MAIL -> {
                shareVia("MAIL")
            }
            else -> shareVia()
        }
    }

    private fun showErrorAndDismiss() {
        // An empty Bundle under the "ERROR" key notifies any listener registered for that key,
        // with no extra data.
        setFragmentResult("ERROR", Bundle())
        dismissIfAttached()
    }

    private fun dismissSheet() {
        dismissIfAttached()
    }

    private lateinit var binding: ShareSheetBinding

    /**
     * Set only from the channel click handler, and never cleared afterwards.
     */
    private var channelChosen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(ShareSheetBinding.inflate(inflater, container, false)) {
            binding = this
            return root
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the sheet when it is paused before any channel was picked, e.g. when the user
        // leaves the app.
        if (!channelChosen) {
            dismissIfAttached()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The single-item list passed here is handed to ShareAdapter along with the click handler.
        binding.recyclerView.adapter = ShareAdapter(requireContext(), listOf(ShareAdapter.CHANNEL.GOOGLE_ASSISTANT)) {
            channel ->
            shareToChannel(channel)
            dismissIfAttached()
            // This is set after the share call and the dismiss, so any later onPause skips its own
            // dismiss.
            channelChosen = true
        }
    }

    companion object {
        private const val ARGUMENT_INVITE_TOKEN = "ARGUMENT_INVITE_TOKEN"

        /**
         * The token travels in the arguments Bundle rather than a field, so the lazy inviteToken
         * reads it back from there.
         */
        fun newInstance(inviteToken: String): ShoppingListShareBottomSheetFragment {
            return ShoppingListShareBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_INVITE_TOKEN, inviteToken)
                }
            }
        }
    }
}
