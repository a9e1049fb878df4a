/*
 * Shows a privacy consent dialog with an optional newsletter checkbox and positive and negative
 * buttons. The positive callback is stored in the arguments bundle as a Serializable and read back
 * in onViewCreated; it receives whether the newsletter box is checked. Either button dismisses the
 * dialog and sets actionTaken. onPause checks that flag, so leaving without choosing also
 * dismisses the dialog. The checkbox appears only when the injected NewsletterConfig enables
 * newsletters.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.setDialogWidth
import java.io.Serializable
import unnamed.NewsletterConfig
import unnamed.PrivacyPermissionDialogBinding
import org.koin.android.ext.android.getKoin

class PrivacyPermissionDialogFragment : DialogFragment() {

    /**
     * Resolved from Koin on first access and then cached. The first access is in onViewCreated.
     */
    private val settings: NewsletterConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<NewsletterConfig>(NewsletterConfig::class, null, null)
    }

    /**
     * Set by either button. While it is false, pausing the fragment dismisses the dialog.
     */
    private var actionTaken = false

    lateinit var binding: PrivacyPermissionDialogBinding

    companion object {

        fun newInstance(
            onClickPositive: ((Boolean) -> Unit)?
        ): PrivacyPermissionDialogFragment {
            return PrivacyPermissionDialogFragment().apply {
                arguments = Bundle().apply {
                    // The cast yields null when the lambda is null or not Serializable.
                    // onViewCreated then reads null, and the positive button only dismisses.
                    putSerializable("ON_CLICK_POSITIVE", onClickPositive as? Serializable)
                }
                setStyle(STYLE_NORMAL, R.style.AppDialog_Light)
            }
        }

        private fun onPositiveClick(
            function: ((Boolean) -> Unit)?,
            fragment: PrivacyPermissionDialogFragment,
            view: View
        ) {
            // Invokes the callback before dismissing, passing true only if the newsletter box is
            // checked.
            function?.invoke(fragment.binding.ckNewsletter.isChecked)

            fragment.dismissIfAttached()
            fragment.actionTaken = true
        }

        private fun onNegativeClick(
            fragment: PrivacyPermissionDialogFragment,
            view: View
        ) {
            fragment.dismissIfAttached()
            fragment.actionTaken = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the style here also applies it when the system recreates the fragment through
        // the no-argument constructor, bypassing newInstance.
        setStyle(STYLE_NORMAL, R.style.AppDialog_Light)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PrivacyPermissionDialogBinding.inflate(
        inflater,
        container,
        false
    ).also {
        binding = it
    }.root

    override fun onPause() {
        super.onPause()
        // Leaving without choosing closes the dialog
        if (!actionTaken) {
            dismissIfAttached()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog.setDialogWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when no callback was stored or the stored value is not this function type.
        val onClickPositive = arguments?.getSerializable("ON_CLICK_POSITIVE") as? ((Boolean) -> Unit)

        val animation = AnimationUtils
            .loadAnimation(requireContext(), R.anim.anim_overshoot_hood)
        binding.animatedView.startAnimation(animation)

        // GONE, rather than INVISIBLE, removes the checkbox from the layout so it takes no space
        // when newsletters are disabled.
        binding
            .ckNewsletter
            .visibility = if (settings.isNewsletterEnabled()) View.VISIBLE else View.GONE

        binding.positiveButton.setOnClickListener {
            onPositiveClick(onClickPositive, this, it)
        }

        binding.negativeButton.setOnClickListener {
            onNegativeClick(this, it)
        }
    }
}
