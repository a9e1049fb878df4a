/*
 * Shows a full-screen dialog with a title, a message, an optional Lottie animation and/or
 * drawable, and up to two buttons. create packs the content into the arguments bundle and stores
 * the click callbacks as plain fields. onViewCreated reads the bundle back and builds the views. A
 * button click runs its callback, sets clicked and dismisses the dialog. onPause treats a removal
 * without a click as a negative answer. The callbacks are not in the arguments, so a fragment
 * recreated by the system has none.
 */
package com.zalravia.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.setDialogFullscreen
import unnamed.RichContentDialogBinding

class RichContentDialogFragment : DialogFragment() {

    /**
     * Each callback receives this fragment; create sets both.
     */
    var onPositiveClick: ((DialogFragment) -> Unit)? = null
    var onNegativeClick: ((DialogFragment) -> Unit)? = null

    /**
     * This flag separates a button dismissal from any other pause. Until it is set, a pause that
     * removes the dialog counts as a negative answer.
     */
    private var clicked: Boolean = false

    /**
     * Stays -1 until onViewCreated reads the argument, then divides the animation height to get
     * its ratio.
     */
    private var animationWidth: Int = -1

    lateinit var binding: RichContentDialogBinding

    /**
     * Not attached here; DialogFragment places the returned root in its dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RichContentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This also runs when the app goes to the background. Only a pause that removes the dialog
     * before a click invokes the negative callback.
     */
    override fun onPause() {
        super.onPause()
        // Without the clicked check, tapping positive would run onPositiveClick and the
        // dismissal's pause would then also run onNegativeClick.
        if (clicked.not() && (isRemoving || activity?.isFinishing == true)) {
            onNegativeClick?.invoke(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on each resume, once the dialog window exists.
        setDialogFullscreen(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The defaults apply when a key is missing. A null arguments bundle leaves these values
        // null.
        val title = arguments?.getString(KEY_TITLE, "")
        val message = arguments?.getString(KEY_MESSAGE, "")
        val animationName = arguments?.getString(KEY_ANIMATION, "")
        animationWidth = arguments?.getInt(KEY_ANIMATION_WIDTH, 0) ?: 0
        val animationHeight = arguments?.getInt(KEY_ANIMATION_HEIGHT, 0) ?: 0
        val imageResourceId = arguments?.getInt(KEY_IMAGE_RES, 0)
        // A missing button text stays null so that the button gets hidden below
        val positiveButtonText = arguments?.getString(KEY_POSITIVE_BUTTON_TEXT)
        val negativeButtonText = arguments?.getString(KEY_NEGATIVE_BUTTON_TEXT)

        binding.titleText.text = title
        // The title is hidden only when it is empty. A null title leaves the view visible with no
        // text.
        if (title != null && title.isEmpty()) {
            binding.titleText.visibility = View.GONE
        }
        binding.messageText.text = message

        if (positiveButtonText == null) {
            binding.positiveButton.visibility = View.GONE
        } else {
            binding.positiveButton.text = positiveButtonText
        }

        if (negativeButtonText == null) {
            binding.negativeButton.visibility = View.GONE
        } else {
            binding.negativeButton.text = negativeButtonText
        }

        // Example: a 400x300 animation gives a ratio of 0.75, so the height is 0.75 of the fixed
        // 272.dpToPx() width. With a width of 0, the ratio is left unused and the height wraps its
        // content.
        if (animationName != null && animationName.length > 0) {
            val animationRatio = animationHeight.toFloat() / animationWidth
            val animationViewWidth = 272.dpToPx()
            val visual = LottieAnimationView(context)
            visual.layoutParams = ViewGroup.LayoutParams(animationViewWidth, if (animationWidth > 0) (animationViewWidth * animationRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT)
            visual.scaleType = ImageView.ScaleType.CENTER_CROP
            visual.setAnimation(animationName)
            visual.playAnimation()
            // Index 0 places the view ahead of the container's existing children.
            binding.visualContainer.addView(visual, 0)
        }

        // This runs after the animation block and also inserts at index 0, so when both are given
        // the image ends up above the animation.
        if (imageResourceId != null && imageResourceId != 0) {
            val visual = ImageView(context)
            visual.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visual.setImageResource(imageResourceId)
            binding.visualContainer.addView(visual, 0)
        }

        binding.negativeButton.setOnClickListener {
            notifyNegative(it)
        }

        binding.positiveButton.setOnClickListener {
            notifyPositive(it)
        }
    }

    /**
     * clicked is set before dismissIfAttached, so a pause during removal does not call
     * onNegativeClick afterwards.
     */
    private fun notifyPositive(view: View) {
        onPositiveClick?.invoke(this)
        clicked = true
        dismissIfAttached()
    }

    private fun notifyNegative(view: View) {
        onNegativeClick?.invoke(this)
        clicked = true
        dismissIfAttached()
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_POSITIVE_BUTTON_TEXT = "KEY_POSITIVE_BUTTON_TEXT"
        private const val KEY_NEGATIVE_BUTTON_TEXT = "KEY_NEGATIVE_BUTTON_TEXT"
        private const val KEY_ANIMATION = "KEY_ANIMATION"
        private const val KEY_ANIMATION_WIDTH = "KEY_ANIMATION_WIDTH"
        private const val KEY_ANIMATION_HEIGHT = "KEY_ANIMATION_HEIGHT"
        private const val KEY_IMAGE_RES = "KEY_IMAGE_RES"

        /**
         * Defaults mean "absent": a null button text hides that button, an empty title hides the
         * title, an empty animation name adds no animation, and an image resource of 0 adds no
         * image.
         */
        fun create(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            animationName: String = "",
            animationWidth: Int = 0,
            animationHeight: Int = 0,
            @DrawableRes
            imageResource: Int = 0,
            onClickPositive: ((DialogFragment) -> Unit)? = null,
            onClickNegative: ((DialogFragment) -> Unit)? = null
        ): RichContentDialogFragment {
            val dialog = RichContentDialogFragment()

            val args = Bundle()
            // A null text is stored as null and read back as null, which hides the button.
            args.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText)
            args.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_MESSAGE, message)
            args.putString(KEY_ANIMATION, animationName)
            args.putInt(KEY_IMAGE_RES, imageResource)
            args.putInt(KEY_ANIMATION_WIDTH, animationWidth)
            args.putInt(KEY_ANIMATION_HEIGHT, animationHeight)

            dialog.arguments = args
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog_Light)

            dialog.onNegativeClick = onClickNegative
            dialog.onPositiveClick = onClickPositive

            return dialog
        }
    }
}
