/*
 * Drives a RecyclerView that shows a recipe as one scrolling list: a recipe header, a portion
 * picker, the ingredients, a section header, one row per step and a closing footer. Every row
 * position is derived from the sizes of the ingredient and step lists, so getItemViewType,
 * getItemCount and the bind methods must agree on the same offsets. Changing the portions rebinds
 * the whole list so the ingredient amounts are recomputed. Step rows share a single VideoView that
 * playVideo moves into the tapped row after stopping the previously playing row. Timer taps, step
 * taps, portion changes and cooked marks are passed to the VideoStepListener.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.app.zalravia.MyApp
import com.zalravia.app.zalravia.adapter.compose.StepIngredientsScreen
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Step
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.misc.convertTemperature
import com.zalravia.core.ui.R
import java.util.EventListener
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

/**
 * The portions, cookedCount and isCooked properties are mutated by the holders and read on every
 * rebind, so they act as state shared across all rows.
 */
class StepsAdapter(val context: Context, private val analytics: Analytics,
                   val recipe: Recipe, val steps: List<Step>, var portions: Int,
                   val measurement: Measurement, val locale: Locale,
                   val temperature: Temperature, var cookedCount: Int, var isCooked: Boolean,
                   val isLoggedIn: Boolean,
                   val listener: VideoStepListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type ids are matched in both onCreateViewHolder and onBindViewHolder; the two header
     * types create holders that bind nothing.
     */
    companion object {

        private const val VIEW_TYPE_RECIPE_HEADER = 0
        private const val VIEW_TYPE_PORTIONS = 1
        private const val VIEW_TYPE_INGREDIENT = 2
        const val VIEW_TYPE_STEP = 3
        private const val VIEW_TYPE_FOOTER = 4
        private const val VIEW_TYPE_HEADER = -1
    }

    /**
     * Set in onAttachedToRecyclerView and used to look up the holder at playingPosition so its
     * video can be stopped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Adapter position of the step whose video was last started. 0 doubles as "none", because
     * position 0 is always the recipe header and never a step.
     */
    private var playingPosition: Int = 0
    private var resumePosition: Int = 0
    private var videoPosition: Int = 0
    /**
     * Regular and basic ingredients merged into one list. Their index plus 2 gives the row
     * position.
     */
    private val ingredients = mutableListOf<RecipeIngredient>()
    /**
     * The portion count last drawn by PortionsViewHolder, compared against portions to decide
     * whether to animate the number.
     */
    private var shownPortions: Int = portions
    private var isTablet = false
    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * One VideoView for the whole adapter. It is re-parented into whichever step row plays, so at
     * most one video is on screen at a time.
     */
    private var videoView: VideoView
    init {
        ingredients.addAll(recipe.getRegularIngredients())
        ingredients.addAll(recipe.getBasicIngredients())
        // sortWith is stable, so within one sortCategory the regular ingredients keep their place
        // ahead of the basic ones.
        ingredients.sortWith(Comparator { ingredient, other -> ingredient.ingredientIngredient.sortCategory.compareTo(other.ingredientIngredient.sortCategory) })
        // The result is passed to step.getVideoUrl to pick which video URL each step uses.
        isTablet = isWifiConnected(context)
        videoView = VideoView(context)
        videoView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Stops the video in the row at playingPosition, but only while that row still has a bound
     * holder in the RecyclerView.
     */
    fun releasePlayingVideo() {
        if (playingPosition != 0) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(playingPosition)
            (holder as? StepViewHolder)?.stopVideo()
        }
    }

    fun releaseVisibleVideo() {
        if (playingPosition != 0) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(playingPosition)
            (holder as? StepViewHolder)?.stopVideo()
        }
    }

    /**
     * Keeps portions within 1..12. An out-of-range value is clamped without notifying the listener
     * or rebinding. Only an in-range value is reported and triggers a full rebind, which refreshes
     * every ingredient amount and the portion label.
     */
    private fun applyPortions() {
        when {
            portions < 1 ->   portions = 1
            portions > 12 ->   portions = 12
            else -> {
                listener.onPortionsChanged(portions)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The 4 extra rows are the recipe header, the portion picker, the section header and the
     * footer. For example, 3 ingredients and 2 steps give 9 rows.
     */
    override fun getItemCount(): Int {
        return steps.size + ingredients.size + 4
    }

    /**
     * With 3 ingredients and 2 steps: 0 is the recipe header, 1 the portions, 2–4 the ingredients,
     * 5 the header, 6–7 the steps and 8 the footer, since 8 ≥ 2+3+2+1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> VIEW_TYPE_RECIPE_HEADER
            position == 1 -> VIEW_TYPE_PORTIONS
            position < 2 + ingredients.size -> VIEW_TYPE_INGREDIENT
            // The range holds exactly one position, the row right after the last ingredient.
            position in (2 + ingredients.size)..(2 + ingredients.size) -> VIEW_TYPE_HEADER
            position >= (2 + ingredients.size + steps.size + 1) -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_STEP
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Header rows fall through without binding because their holders have nothing to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_STEP -> (holder as StepViewHolder).bind(position)
            VIEW_TYPE_INGREDIENT -> (holder as IngredientViewHolder).bindIngredient(position)
            VIEW_TYPE_PORTIONS -> (holder as PortionsViewHolder).bind()
            VIEW_TYPE_FOOTER -> (holder as FooterViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PORTIONS -> {
                val binding = ItemPortionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PortionsViewHolder(binding)
            }
            VIEW_TYPE_INGREDIENT -> {
                val binding = ItemIngredientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IngredientViewHolder(binding)
            }
            VIEW_TYPE_STEP -> {
                val binding = ItemStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StepViewHolder(binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(binding)
            }
            VIEW_TYPE_HEADER -> {
                val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_RECIPE_HEADER -> {
                val binding = ItemRecipeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecipeHeaderViewHolder(binding)
            }
            else -> throw RuntimeException("there is no type that matches: " + viewType)
        }
    }

    /**
     * Stops playback as soon as a step row leaves the screen, so the shared VideoView is never
     * left playing in a row that is not visible.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? StepViewHolder)?.stopVideo()
    }

    inner class RecipeHeaderViewHolder(binding: ItemRecipeHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    inner class HeaderViewHolder(binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    inner class PortionsViewHolder(private val binding: ItemPortionsBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set again on every bind, so they always act on the current adapter state.
         */
        fun bind() {
            // This runs again after applyPortions calls notifyDataSetChanged. The number animates
            // only on the bind where portions actually changed.
            if (shownPortions != portions) {
                shownPortions = portions
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_portion)
                binding.portionsText.startAnimation(animation)
            }

            binding.portionsText.text = String.format(locale, "%d", portions)
            // A recipe with a non-zero fixedPortionCount disables both buttons. Otherwise each
            // button is disabled at its limit, 1 or 12, matching the clamp in applyPortions.
            binding.decreaseButton.isEnabled = (portions > 1) && recipe.fixedPortionCount == 0
            binding.increaseButton.isEnabled = (portions < 12) && recipe.fixedPortionCount == 0
            binding.decreaseButton.setOnClickListener { decrement() }
            binding.increaseButton.setOnClickListener { increment() }
        }

        private fun decrement() {
            portions--
            applyPortions()
        }

        private fun increment() {
            portions++
            applyPortions()
        }

    }

    inner class IngredientViewHolder(private val binding: ItemIngredientBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindIngredient(position: Int) {
            // Ingredient rows start at position 2, so position 2 maps to index 0.
            val ingredient = ingredients[position - 2]
            binding.amountText.text = ingredient.getAmountAndMeasureByPortions(measurement, portions)
            binding.titleText.text = ingredient.getNeededTitleByPortions(measurement, portions)
        }

    }

    inner class FooterViewHolder(private val binding: ItemFooterBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Logged-in users see the stored cookedCount. Guests see a count of 1 once isCooked is
         * set. With neither, the feedback view keeps its existing visibility.
         */
        fun bind() {
            if (isLoggedIn) {
                if (cookedCount > 0) {
                    binding.cookedSection.cookedFeedback.apply {
                        text = context.getString(R.string.steps_cooked_feedback_text, cookedCount)
                        visibility = View.VISIBLE
                    }
                }
            } else {
                if (isCooked) {
                    binding.cookedSection.cookedFeedback.apply {
                        text = context.getString(R.string.steps_cooked_feedback_text, 1)
                        visibility = View.VISIBLE
                    }
                }
            }

            binding.cookedSection.cookedButtonLabel.text = context.getString(R.string.recipesteps_footer_cookedbutton_inactive)
            binding.enjoyTitle.text = if (recipe.activeTags.contains(Recipe.TAG_DRINK)) {
                context.getString(R.string.recipesteps_enjoy_drink_title)
            } else {
                context.getString(R.string.recipesteps_enjoytitle)
            }

            binding.cookedSection.cookedButton.setOnClickListener {
                markCooked()
            }
        }

        /**
         * Updates the shared cooked state and notifies the listener. It then waits 1000 ms before
         * rebinding this footer, so the feedback text appears after the delay.
         */
        private fun markCooked() {
            cookedCount++
            isCooked = true
            listener.onVideoFinished()

            itemView.postDelayed({
                 bind() // Re-bind to show feedback
            }, 1000)
        }

    }

    inner class StepViewHolder(val binding: ItemStepBinding) : RecyclerView.ViewHolder(binding.root), EventListener {
        /**
         * Both values are refreshed on each bind. An empty videoUrl means the step has no video
         * and the image tap opens the step instead.
         */
        private var videoUrl = ""
        private var videoId = ""

        fun bind(position: Int) {
            // Steps start one row after the section header. With 3 ingredients, position 6 gives
            // stepIndex 0, which is displayed as step 1.
            val stepIndex = position - (3 + ingredients.size)
            val step = steps[stepIndex]

            val sanitizedTitle = step.title.convertTemperature(temperature)
            val spannedText = sanitizedTitle.highlightMinutes(
                context,
                object : MinutesCallback {
                    // Each call replaces the step text's click listener, so a tap reports the
                    // minutes from the last call made during highlighting.
                    override fun onMinutesSelected(minutes: Int) {
                        // Tapping the step text reports the selected minutes
                        binding.stepText.setOnClickListener { listener.onTimeChanged(minutes) }
                    }
                }
            )

            val timerizedText = spannedText.addTimerSpans(
                context,
                step.timers,
                StepTimerClickListener(this@StepsAdapter)
            )

            binding.stepText.text = timerizedText
            binding.stepText.movementMethod = LinkMovementMethod.getInstance()

            binding.stepNumber.text = DimensionUtils.formatNumber(stepIndex + 1)
            binding.stepNumber.contentDescription = String.format(context.getString(R.string.desc_step), stepIndex + 1)

            // The ingredient list is drawn with Compose only for steps that list ingredients. The
            // composition is disposed with the view tree's lifecycle rather than with this
            // recycled row.
            if (step.ingredients.isNotEmpty()) {
                binding.composeView.visibility = View.VISIBLE
                binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                binding.composeView.setContent {
                    BenefitsTipsContent {
                        StepIngredientsScreen(
                            measurement = measurement,
                            portions = portions,
                            recipeIngredients = recipe.ingredients,
                            stepIngredients = step.ingredients
                        )
                    }
                }
            } else {
                binding.composeView.visibility = View.GONE
            }

            binding.ivStepImage.load(step.imageUrl) {
                placeholder(R.drawable.placeholder_steps)
                error(R.drawable.placeholder_steps)
            }
            binding.ivStepImage.contentDescription = String.format(
                context.getString(R.string.desc_step_image), stepIndex + 1)

            binding.ivStepImage.setOnClickListener { onImageClick(it, stepIndex) }
            binding.playButton.setOnClickListener { onPlayClick(it) }
            binding.videoOverlay.setOnClickListener { onVideoClick(it, stepIndex) }

            // Every bind resets the row to its idle look: play button shown only if there is a
            // URL, overlay hidden and image fully opaque. This way a recycled row does not keep a
            // previous step's playback UI.
            videoUrl = step.getVideoUrl(isTablet)
            videoId = step.videoId

            if (videoUrl.isNotEmpty()) {
                binding.playButton.visibility = View.VISIBLE
            } else {
                binding.playButton.visibility = View.GONE
            }
            binding.videoOverlay.visibility = View.GONE
            binding.ivStepImage.clearAnimation()
            binding.ivStepImage.alpha = 1.0f

            // Restarts playback on the bind of the row at videoPosition, but only while a non-zero
            // resumePosition is pending. The pending value is then cleared.
            if (position == videoPosition && resumePosition > 0) {
                playVideo()
                resumePosition = 0
            }
        }

        /**
         * A child in videoContainer means the shared VideoView is attached here, so the tap
         * toggles playback. Steps without video forward the tap to the listener instead.
         */
        private fun onImageClick(it: View, stepIndex: Int) {
            if (videoUrl.isNotEmpty()) {
                if (binding.videoContainer.childCount > 0) {
                    stopVideo()
                } else {
                    playVideo()
                }
            } else {
                listener.onClickStep(stepIndex)
            }
        }

        private fun onPlayClick(it: View) {
            playVideo()
        }

        private fun onVideoClick(it: View, stepIndex: Int) {
            // Passes the shared VideoView's current playback position in milliseconds along with
            // the step.
            listener.onClickStep(stepIndex, videoView.currentPosition)
        }

        /**
         * Shows the buffering indicator only while the player reports buffering. Returning false
         * reports the info as not handled.
         */
        private fun onVideoInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    binding.buffering.visibility = View.GONE
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> binding.buffering.visibility = View.VISIBLE
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> binding.buffering.visibility = View.GONE
            }
            return false
        }

        private fun onVideoCompletion(mediaPlayer: MediaPlayer) {
            stopVideo()
        }

        /**
         * Playback starts once the source is prepared and seeks to resumePosition if one is set.
         * The step image then fades to transparent over 500 ms.
         */
        private fun onVideoPrepared(mp: MediaPlayer) {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            videoView.start()
            if (resumePosition != 0) {
                videoView.seekTo(resumePosition)
            }
            binding.ivStepImage.animate().cancel()
            binding.ivStepImage.clearAnimation()
            binding.ivStepImage.animate().alpha(0.0f).setDuration(500).start()
        }

        /**
         * Does nothing unless the shared VideoView is attached to this row. The watched time is
         * reported in whole seconds, so 12,750 ms becomes 12. The view is removed from its
         * container and the image fades back to opaque.
         */
        fun stopVideo() {
            if (binding.videoContainer.childCount > 0) {
                if (videoView.currentPosition > 0) {
                    analytics.trackPlayVideo(videoId, videoView.currentPosition.milliseconds.inWholeSeconds.toInt())
                }
                videoView.stopPlayback()
                binding.ivStepImage.animate().cancel()
                binding.ivStepImage.clearAnimation()
                binding.ivStepImage.animate().alpha(1.0f).setDuration(500).start()

                val parent = videoView.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                binding.playButton.visibility = View.VISIBLE
                binding.buffering.visibility = View.GONE
                binding.videoOverlay.visibility = View.GONE
            }
        }

        /**
         * Stops whichever row played last, moves the shared VideoView into this row's container
         * and rebinds its callbacks to this holder. The source is loaded through the image
         * loader's proxy URL. Playback begins in onVideoPrepared, not here.
         */
        fun playVideo() {
            (recyclerView?.findViewHolderForAdapterPosition(playingPosition) as? StepViewHolder)?.stopVideo()
            if (videoUrl.isNotEmpty()) {
                val videoParent = videoView.parent
                if (videoParent is ViewGroup) {
                    videoParent.removeAllViews()
                }
                binding.videoContainer.addView(videoView)
                videoView.setOnInfoListener { mp, what, extra -> onVideoInfo(mp, what, extra) }
                videoView.setOnCompletionListener { mp -> onVideoCompletion(mp) }
                videoView.setOnPreparedListener { mp -> onVideoPrepared(mp) }

                val proxyUrl = MyApp.getImageLoader(videoView.context).getProxyUrl(videoUrl)
                videoView.setVideoPath(proxyUrl)
                binding.buffering.visibility = View.VISIBLE

            }

            binding.playButton.visibility = View.GONE
            binding.videoOverlay.visibility = View.VISIBLE

            // Recorded so the next playVideo call or releasePlayingVideo can find and stop this
            // row.
            playingPosition = bindingAdapterPosition
        }

    }

    /**
     * Forwards a tapped timer's minutes to the adapter's listener, the same callback used for
     * tapping highlighted step text.
     */
    private class StepTimerClickListener(private val adapter: StepsAdapter) : MinutesCallback {
        override fun onMinutesSelected(minutes: Int) {
            adapter.listener.onTimeChanged(minutes)
        }
    }
}
