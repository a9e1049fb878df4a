/*
 * Shows a styled dialog with an optional title, a message, up to two buttons and an optional
 * Lottie animation or drawable above the text, all read from the arguments bundle that newInstance
 * fills. The click callbacks are stored crossed: positiveCallback holds the negative action and
 * negativeCallback holds the positive one. The button listeners are crossed the same way, so each
 * button still runs its own action. Dismissing the dialog without any click runs the negative
 * action from onPause, and the clicked flag keeps that path from firing after a button has been
 * pressed.
 */
package com.zalravia.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.zalravia.core.ui.R
import unnamed.DialogRichContentBinding
import unnamed.DimensionUtils
import unnamed.dismissIfAttached
import unnamed.setDialogStyle

class RichContentDialogFragment : DialogFragment() {

    private var positiveCallback: ((DialogFragment) -> Unit)? = null
    private var negativeCallback: ((DialogFragment) -> Unit)? = null

    /**
     * This is overwritten from the arguments in onViewCreated, and only that method reads it, so
     * -1 never reaches the layout.
     */
    private var animationWidth = -1
    /**
     * Either button sets this before dismissal, so onPause does not run the negative action after
     * a click.
     */
    private var clicked = false
    lateinit var binding: DialogRichContentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRichContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on a pause that removes the dialog before a button click, not when the app only goes to
     * the background. positiveCallback holds onClickNegative.
     */
    override fun onPause() {
        super.onPause()
        // isRemoving covers a dismissal of the dialog; a finishing activity covers the screen
        // closing while the dialog is still up.
        if (!clicked && (isRemoving || activity?.isFinishing == true)) {
            positiveCallback?.invoke(this)
        }
    }

    override fun onResume() {
        super.onResume()
        setDialogStyle(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key gives an empty string and hides the title. A null arguments bundle gives
        // null instead, which leaves the title visible with no text.
        val title = arguments?.getString(KEY_TITLE, "")
        val message = arguments?.getString(KEY_MESSAGE, "")
        val animation = arguments?.getString(KEY_ANIMATION, "")
        animationWidth = arguments?.getInt(KEY_ANIMATION_WIDTH, 0) ?: 0
        val animationHeight = arguments?.getInt(KEY_ANIMATION_HEIGHT, 0) ?: 0
        val imageRes = arguments?.getInt(KEY_IMAGE_RES, 0)
        val positiveButtonText = arguments?.getString(KEY_POSITIVE_BUTTON_TEXT)
        val negativeButtonText = arguments?.getString(KEY_NEGATIVE_BUTTON_TEXT)

        binding.title.text = title
        if (title?.isEmpty() == true) {
            binding.title.visibility = GONE_VISIBILITY
        }

        binding.message.text = message

        // A button is shown only when its text was passed, and an empty string still shows it.
        if (positiveButtonText == null) {
            binding.positiveButton.visibility = GONE_VISIBILITY
        } else {
            binding.positiveButton.text = positiveButtonText
        }

        if (negativeButtonText == null) {
            binding.negativeButton.visibility = GONE_VISIBILITY
        } else {
            binding.negativeButton.text = negativeButtonText
        }

        if (animation?.isNotEmpty() == true) {
            // Height follows the given aspect ratio at a fixed 272dp width. For 400 by 200 the
            // ratio is 0.5, so the height is 136dp in pixels. Without a width the height wraps the
            // animation.
            val ratio = animationHeight.toFloat() / animationWidth.toFloat()
            val width = DimensionUtils.dpToPx(272)
            val lottieAnimationView = LottieAnimationView(context)
            // animationWidth is checked before the ratio is used, because with a zero width the
            // division above gives no finite height.
            val layoutParams = ViewGroup.LayoutParams(width, if (animationWidth > 0) (width * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT)
            lottieAnimationView.layoutParams = layoutParams
            lottieAnimationView.scaleType = ImageView.ScaleType.CENTER_CROP
            lottieAnimationView.setAnimation(animation)
            lottieAnimationView.w()
            binding.animationContainer.addView(lottieAnimationView, 0)
        }

        // The image is inserted at index 0 after any animation, so when both are given the image
        // comes before the animation in the container.
        if (imageRes != null && imageRes != 0) {
            val imageView = ImageView(context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.layoutParams = layoutParams
            imageView.setImageResource(imageRes)
            binding.animationContainer.addView(imageView, 0)
        }

        // These listeners match the crossed fields: the negative button goes through
        // onPositiveClicked, which calls positiveCallback, and positiveCallback holds the
        // onClickNegative action.
        binding.negativeButton.setOnClickListener { onPositiveClicked(this, it) }
        binding.positiveButton.setOnClickListener { onNegativeClicked(this, it) }
    }

    companion object {

        private const val KEY_ANIMATION = "KEY_ANIMATION"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_POSITIVE_BUTTON_TEXT = "KEY_POSITIVE_BUTTON_TEXT"
        private const val KEY_NEGATIVE_BUTTON_TEXT = "KEY_NEGATIVE_BUTTON_TEXT"
        private const val KEY_IMAGE_RES = "KEY_IMAGE_RES"
        private const val KEY_ANIMATION_WIDTH = "KEY_ANIMATION_WIDTH"
        private const val KEY_ANIMATION_HEIGHT = "KEY_ANIMATION_HEIGHT"

        fun newInstance(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            animationName: String = "",
            animationWidth: Int = 0,
            animationHeight: Int = 0,
            imageResource: Int = 0,
            onClickPositive: ((DialogFragment) -> Unit)? = null,
            onClickNegative: ((DialogFragment) -> Unit)? = null
        ): RichContentDialogFragment {
            val fragment = RichContentDialogFragment()
            val args = Bundle()
            args.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText)
            args.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_MESSAGE, message)
            args.putString(KEY_ANIMATION, animationName)
            args.putInt(KEY_IMAGE_RES, imageResource)
            args.putInt(KEY_ANIMATION_WIDTH, animationWidth)
            args.putInt(KEY_ANIMATION_HEIGHT, animationHeight)
            fragment.arguments = args
            // The style has to be in place before the dialog is created, so it is applied here
            // when the fragment is built.
            fragment.setStyle(STYLE_NORMAL, R.style.AppDialog_Light)
            // The callbacks live only on this instance and not in the bundle, so a fragment
            // recreated by the system has none, and neither its clicks nor onPause run an action.
            fragment.positiveCallback = onClickNegative
            fragment.negativeCallback = onClickPositive
            return fragment
        }

        private fun onPositiveClicked(dialog: RichContentDialogFragment, v: View) {
            dialog.positiveCallback?.invoke(dialog)
            // clicked is set before dismissIfAttached, so the onPause that follows the dismissal
            // sees it and skips the negative action.
            dialog.clicked = true
            dialog.dismissIfAttached()
        }

        private fun onNegativeClicked(dialog: RichContentDialogFragment, v: View) {
            dialog.negativeCallback?.invoke(dialog)
            dialog.clicked = true
            dialog.dismissIfAttached()
        }

        /**
         * This equals View.GONE, so a hidden view also gives up its space in the layout.
         */
        private const val GONE_VISIBILITY = 8
    }
}
