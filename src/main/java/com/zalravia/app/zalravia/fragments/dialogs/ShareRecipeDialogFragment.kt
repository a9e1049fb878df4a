/*
 * Shows a bottom sheet with a grid of share channels for a recipe. The grid is built in
 * onViewCreated, and each tap goes to handleChannel. handleChannel maps the channel to a string
 * and hands it to SharingHelper, together with the uid, title and image URL read lazily from the
 * arguments. If sharing fails, the sheet posts a result under the "ERROR" key before dismissing
 * itself. If it succeeds, it just dismisses itself.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.app.zalravia.helper.SharingHelper
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.getGridColumnCount
import com.zalravia.core.misc.openUrl
import com.zalravia.app.zalravia.adapter.ShareAdapter
import org.koin.android.ext.android.inject
import unnamed.SharePromocodeBinding

class ShareRecipeDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: SharePromocodeBinding

    companion object {
        /**
         * Instances should come from here, since the lazy properties below read these exact keys.
         */
        fun newInstance(
            title: String,
            uid: String,
            imageUrl: String,
            desktopUrl: String,
        ): ShareRecipeDialogFragment {
            val ft = ShareRecipeDialogFragment()
            val args = Bundle()
            args.putString("ARGUMENT_TITLE", title)
            args.putString("ARGUMENT_UID", uid)
            args.putString("ARGUMENT_IMAGEURL", imageUrl)
            args.putString("ARGUMENT_DESKTOPURL", desktopUrl)
            ft.arguments = args
            return ft
        }
    }

    private val sharingHelper: SharingHelper by inject()

    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they are not
     * yet set. A missing key falls back to an empty string instead of null.
     */
    private val uid: String by lazy { arguments?.getString("ARGUMENT_UID") ?: "" }
    private val title: String by lazy { arguments?.getString("ARGUMENT_TITLE") ?: "" }
    private val imageUrl: String by lazy { arguments?.getString("ARGUMENT_IMAGEURL") ?: "" }

    /**
     * The empty default is used by the OTHER channel. The two lambdas are the helper's error and
     * completion callbacks, and both end up dismissing the sheet.
     */
    private fun shareVia(packageName: String = "") {
        sharingHelper.shareRecipe(context, uid, title, imageUrl, packageName, R.string.share_content, { sendShareError() }, { closeSheet() })
    }

    /**
     * Each share channel turns into a target string passed to shareVia. GOOGLE_ASSISTANT is the
     * exception: it skips SharingHelper and opens a URL built from the uid, and nothing on that
     * path dismisses the sheet.
     */
    private fun handleChannel(channel: ShareAdapter.CHANNEL) {
        when (channel) {
            ShareAdapter.CHANNEL.FACEBOOK -> shareVia("Facebook")
            ShareAdapter.CHANNEL.TWITTER -> shareVia("com.twitter.android")
            ShareAdapter.CHANNEL.WHATSAPP -> shareVia("com.whatsapp")
            ShareAdapter.CHANNEL.SLACK -> shareVia("com.Slack")
            ShareAdapter.CHANNEL.TELEGRAM -> shareVia("org.telegram.messenger")
            ShareAdapter.CHANNEL.FACEBOOK_MESSENGER -> shareVia("com.facebook.orca")
            ShareAdapter.CHANNEL.FACEBOOK_MESSENGER_LITE -> shareVia("com.facebook.mlite")
            ShareAdapter.CHANNEL.SMS -> shareVia("SMS")
            ShareAdapter.CHANNEL.MAIL -> shareVia("MAIL")
            ShareAdapter.CHANNEL.CLIPBOARD -> shareVia("com.zalravia.app.zalravia.ShareToClipboardActivity")
            ShareAdapter.CHANNEL.OTHER -> shareVia()
            ShareAdapter.CHANNEL.GOOGLE_ASSISTANT -> context?.openUrl("https://assistant.google.com/services/invoke/uid/YOUR_ASSISTANT_APP_ID?intent=Deep%20Link&param.number=${this.uid}")
        }
    }

    private fun sendShareError() {
        // The result is set before dismissing, so a listener registered for "ERROR" receives
        // showError = true even though the sheet closes right after.
        setFragmentResult(
            "ERROR", bundleOf(
                Pair("showError", true)
            )
        )
        dismissIfAttached()
    }

    private fun closeSheet() {
        dismissIfAttached()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SharePromocodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span count comes from getGridColumnCount, so the number of grid columns depends on
        // the context instead of being fixed.
        val spanCount = context.getGridColumnCount(88)
        val layoutManager = GridLayoutManager(context, spanCount)
        binding.recyclerView.layoutManager = layoutManager
        // Clicks are routed back into handleChannel with the chosen channel.
        val adapter = ShareAdapter(requireContext(), onClickShare = { handleChannel(it) })
        binding.recyclerView.adapter = adapter
    }
}
