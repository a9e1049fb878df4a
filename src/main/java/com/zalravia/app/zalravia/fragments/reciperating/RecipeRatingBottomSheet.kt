/*
 * Asks whether a recipe was liked, records the vote through the repository and then either closes
 * shortly afterwards or reveals the like and dislike shares. Arguments arrive through navArgs, and
 * show builds them into a Bundle. The parent fragment, when it implements RecipeDetailActions, is
 * told about each vote and dismissal. When shares are shown, each button's horizontal bias is
 * animated from the centre towards its share, and the animators are kept so onPause can cancel
 * them.
 */
package com.zalravia.app.zalravia.fragments.reciperating

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.showDialogFragment
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import org.koin.android.ext.android.inject
import unnamed.RecipeDetailActions
import unnamed.RecipeRatingArgs
import unnamed.RecipeRatingBinding
import unnamed.RecipeRepository

class RecipeRatingBottomSheet : BottomSheetDialogFragment() {

    /**
     * The likes and dislikes here are the counts before this vote; calculatePercentages adds the
     * new vote itself.
     */
    private val args by navArgs<RecipeRatingArgs>()
    private lateinit var binding: RecipeRatingBinding
    private val viewModel: RecipeRepository by inject()
    /**
     * Stays null unless the parent fragment implements the interface, and every callback is
     * skipped while it is null.
     */
    private var listener: RecipeDetailActions? = null
    /**
     * Stays null until showVoteResult starts an animation for that button.
     */
    private var yesAnimator: ValueAnimator? = null
    private var noAnimator: ValueAnimator? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            id: String,
            likes: Int = 0,
            dislikes: Int = 0,
            openedFromRecipe: Boolean = false
        ) {
            val fragment = RecipeRatingBottomSheet()
            fragment.arguments =
                RecipeRatingArgs(id, likes, dislikes, openedFromRecipe).toBundle()
            fragment.showDialogFragment(fragmentManager)
        }
    }


    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    /**
     * Together with onCancel, this reports the dismissal to the listener whether the sheet is
     * closed in code or cancelled by the user.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onRatingDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onRatingDismissed()
    }

    /**
     * The listener is notified before the repository call is launched in the view's lifecycle
     * scope, so the callback does not wait for the network result.
     */
    private fun submitVote(like: Boolean) {
        listener?.onRatingVoted(like)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.rateRecipe(args.id, like) }
        if (!args.openedFromRecipe) showVoteResult(like)
        else dismissDelayed()
    }

    private fun dismissDelayed() {
        // The 250 ms delay is skipped if the view is already gone, because view is null then.
        view?.postDelayed({ dismissSheet(this) }, 250)
    }

    private fun showVoteResult(like: Boolean) {
        // If there are fewer than 20 votes, no shares are shown and the sheet closes after the
        // delay.
        val (percentYes, percentNo) = calculatePercentages(like) ?: return dismissDelayed()

        with(binding.yesButton) {
            clampPercentage(percentYes).let { percentage ->
                if (percentage != 0.5f) {
                    yesAnimator = createBiasAnimator(root, percentage)
                    yesAnimator!!.start()
                }
            }

            // The vote is final, further clicks do nothing
            root.setOnClickListener(::onYesLayoutClick)
            root.setBackgroundResource(R.drawable.btn_rounded_green_4dp)

            // The check uses the unclamped share: below 15% the title is hidden, otherwise the
            // Yes/No label moves to the description and the title shows the truncated percent, for
            // example 0.476 becomes 47.
            if (percentYes < .15f) tvButtonTitle.visibility = View.GONE
            else {
                tvButtonDescription.text = tvButtonTitle.text
                tvButtonDescription.visibility = View.VISIBLE
                tvButtonTitle.text = getString(R.string.percentage, (percentYes * 100).toInt())
            }
        }

        with(binding.noButton) {
            clampPercentage(percentNo).let { percentage ->
                if (percentage != .5f) {
                    noAnimator = createBiasAnimator(root, percentage)
                    noAnimator!!.start()
                }
            }

            root.setOnClickListener(::onNoLayoutClick)

            if (percentNo < .15f) tvButtonTitle.visibility = View.GONE
            else {
                tvButtonDescription.text = tvButtonTitle.text
                tvButtonDescription.visibility = View.VISIBLE
                tvButtonTitle.text = getString(R.string.percentage, (percentNo * 100).toInt())
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecipeRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is resolved here rather than at construction, because parentFragment is
        // only reliable once the fragment is attached.
        listener = parentFragment as? RecipeDetailActions

        binding.title.text = if (args.openedFromRecipe) {
            getString(R.string.recipe_ratings_popup_marked_as_cooked)
        } else {
            getString(R.string.recipe_ratings_popup_title1)
        }

        with(binding.yesButton) {
            tvButtonTitle.text = getString(R.string.button_yes)
            // These listeners start the vote, and showVoteResult replaces them so that a second
            // tap does nothing.
            root.setOnClickListener { submitVote(true) }
        }
        with(binding.noButton) {
            tvButtonTitle.text = getString(R.string.button_no)
            root.setOnClickListener { submitVote(false) }
        }
    }

    override fun onPause() {
        super.onPause()
        yesAnimator?.cancel()
        noAnimator?.cancel()
    }

    // Shares are only shown once at least 20 votes exist, including the new one
    private fun calculatePercentages(like: Boolean): Pair<Float, Float>? {
        // Example: 14 likes, 5 dislikes and a new like give 15/20 and 5/20, so the shares are 0.75
        // and 0.25. With 10 likes and 8 dislikes, a new like makes only 19 votes, so the result is
        // null.
        var yes = args.likes
        var no = args.dislikes

        if (like) yes++ else no++

        val votes = yes + no
        if (votes < 20) return null

        val share = votes.toFloat()

        return yes / share to no / share
    }

    // Keeps each share between 5% and 95% so neither button collapses
    private fun clampPercentage(float: Float) = when {
        // Example: 0.02 becomes 0.05 and 0.98 becomes 0.95.
        float < .5f -> max(.05f, float)
        float > .5f -> min(.95f, float)
        else -> float
    }
}

/**
 * The bias moves from the centre (0.5) to the target share over 750 ms and slows down near the
 * end.
 */
private fun createBiasAnimator(view: ViewGroup, finalValue: Float) =
    ValueAnimator.ofFloat(.5f, finalValue)
        .apply {
            duration = 750
            interpolator = DecelerateInterpolator()
            addUpdateListener { applyAnimatedBias(view, it) }
        }

/**
 * The view must sit directly in a ConstraintLayout, or the cast throws. The params are assigned
 * back so the new bias takes effect in the layout.
 */
private fun applyAnimatedBias(
    view: ViewGroup,
    animation: ValueAnimator
) {
    (view.layoutParams as ConstraintLayout.LayoutParams)
        .apply { horizontalBias = animation.animatedValue as Float }
        .let { view.layoutParams = it }
}

private fun dismissSheet(bottomSheet: RecipeRatingBottomSheet) { bottomSheet.dismiss() }
/**
 * These click handlers deliberately do nothing, so they swallow clicks after the vote.
 */
private fun onYesLayoutClick(ignored: View) {}
private fun onNoLayoutClick(ignored: View) {}
