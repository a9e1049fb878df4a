/*
 * Shows one recipe step page in a slider: a cover image, step number, ingredients, a description
 * whose minute mentions can start the system timer, and an inline video. Step data comes from a
 * StepsViewModel shared with the host, looked up by the page position stored in the fragment
 * arguments; onViewCreated binds the page only when loadStep returns a state. playVideo plays
 * through a proxy URL, hides the play button and shows the fullscreen button, and
 * stopVideoAndShowCover reverses this while reporting watched seconds. On pause the playback
 * position is saved in the view model, and bindState resumes from it when it is positive.
 */
package com.zalravia.app.zalravia.fragments.steps

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.AlarmClock
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import coil.load
import com.zalravia.app.zalravia.MyApp
import com.zalravia.core.ui.R
import kotlin.time.Duration.Companion.milliseconds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.MinutesCallback
import unnamed.VideoStepListener
import unnamed.StepSliderPageBinding
import unnamed.addTimerSpans
import unnamed.highlightMinutes
import unnamed.isWifiConnected

class StepSliderPageFragment : Fragment() {
    companion object {
        private const val ARGUMENT_POSITION = "ARGUMENT_POSITION"

        /**
         * The position goes into the arguments Bundle so the system can rebuild the fragment with
         * the same page.
         */
        fun newInstance(position: Int): StepSliderPageFragment {
            val stepSliderPageFragment = StepSliderPageFragment()
            val args = Bundle()
            args.putInt(ARGUMENT_POSITION, position)
            stepSliderPageFragment.arguments = args
            return stepSliderPageFragment
        }
    }

    lateinit var binding: StepSliderPageBinding

    val viewModel: StepsViewModel by sharedViewModel()

    /**
     * Read once on first use; it falls back to 0 when there are no arguments.
     */
    private val position: Int by lazy {
        arguments?.getInt(ARGUMENT_POSITION) ?: 0
    }

    /**
     * Holds the step's videoId as the key for trackVideoProgress; it stays empty when loadStep
     * returned null.
     */
    private var stepId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StepSliderPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // A visible video view means a video is active; its position is saved before stopping so
        // the player still holds it.
        if (binding.videoView.visibility == View.VISIBLE) {
            viewModel.setVideoPlayback(position, binding.videoView.currentPosition)
            stopVideoAndShowCover()
        }
    }

    private fun stopVideoAndShowCover() {
        val currentPosition = binding.videoView.currentPosition
        // Progress is reported only after playback has advanced; for example 95400 ms becomes 95
        // whole seconds, with the fraction truncated.
        if (currentPosition > 0) viewModel.trackVideoProgress(
            stepId,
            currentPosition.milliseconds.inWholeSeconds.toInt()
        )
        binding.videoView.stopPlayback()
        // Any pending fade-out from playVideo is cancelled first so it cannot fight the 500 ms
        // fade back to full opacity.
        binding.ivStepCover.animate()?.cancel()
        binding.ivStepCover.clearAnimation()
        binding.ivStepCover.animate()?.alpha(1f)?.setDuration(500)?.start()
        binding.btnFullscreen.visibility = View.GONE
        binding.btnPlayVideo.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        binding.progressVideo.visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        // A video still shown on resume is stopped and the cover restored, so playback never
        // continues by itself after returning.
        if (binding.videoView.visibility == View.VISIBLE) {
            stopVideoAndShowCover()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = viewModel.loadStep(position, isWifiConnected(requireContext()))
        if (state != null) {
            stepId = state.videoId
            bindState(state)
        }
    }

    fun bindState(state: StepsState.StepLoaded) {

        binding.ivStepCover.load(state.imageUrl) {
            placeholder(R.drawable.placeholder_steps)
            error(R.drawable.placeholder_steps)
        }
        binding.tvStepNumber.text = state.stepNumber
        // Positions are 0-based, so page 0 is announced as step 1.
        binding.tvStepNumber.contentDescription = getString(R.string.desc_step).format(position + 1)
        binding.tvStepIngredients.text = state.ingredients
        binding.tvStepDescription.movementMethod = LinkMovementMethod.getInstance()
        // Both callbacks do the same thing: the selected minutes replace the description's click
        // listener, so a later tap starts a timer for the most recently selected value.
        binding.tvStepDescription.text = state.description.highlightMinutes(requireContext(), object : MinutesCallback {
                override fun onMinutesSelected(minutes: Int) {
                    binding.tvStepDescription.setOnClickListener {
                        startTimerFromStep(minutes)
                    }
                }
            }).addTimerSpans(
            requireContext(),
            state.timers,
            object : MinutesCallback {
                override fun onMinutesSelected(minutes: Int) {
                    binding.tvStepDescription.setOnClickListener {
                        startTimerFromStep(minutes)
                    }
                }
            }
        )
        binding.btnPlayVideo.isVisible = state.showPlayButton
        // Every bind starts on the cover with the video hidden.
        binding.videoView.visibility = View.GONE
        binding.btnFullscreen.visibility = View.GONE

        binding.btnPlayVideo.setOnClickListener {
            // -1 starts from the beginning, because playVideo seeks only for positive positions.
            playVideo(requireContext(), -1, state.videoUrl)
        }
        binding.ivStepCover.setOnClickListener {
            // Cover taps do nothing when the step has no video URL; otherwise they toggle
            // playback.
            if (state.videoUrl.isNotEmpty()) {
                if (binding.videoView.isPlaying) {
                    stopVideoAndShowCover()
                } else {
                    playVideo(requireContext(), -1, state.videoUrl)
                }
            }
        }
        // The parent fragment must implement VideoStepListener or the cast throws; the current
        // position lets fullscreen continue from the same point.
        binding.btnFullscreen.setOnClickListener {
            (parentFragment as VideoStepListener).onClickStep(position, binding.videoView.currentPosition)
        }

        if (state.videoPosition > 0) {
            // Posting delays playback until the view is attached and laid out.
            binding.videoView.post {
                playVideo(requireContext(), state.videoPosition, state.videoUrl)
            }
        }
    }

    fun startTimerFromStep(minutes: Int) {
        val timerIntent = Intent(AlarmClock.ACTION_SET_TIMER).apply {
            // EXTRA_LENGTH is in seconds, so 5 minutes becomes 300; EXTRA_SKIP_UI false keeps the
            // timer app visible.
            putExtra(AlarmClock.EXTRA_LENGTH, (60 * minutes))
            putExtra(AlarmClock.EXTRA_SKIP_UI, false)
        }
        // Without a matching activity, startActivity would throw ActivityNotFoundException, so the
        // timer is skipped instead.
        if (timerIntent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(timerIntent)
        }
    }

    fun playVideo(context: Context, videoPosition: Int, videoUrl: String) {
        binding.btnFullscreen.visibility = View.VISIBLE
        binding.btnPlayVideo.visibility = View.GONE
        binding.progressVideo.visibility = View.VISIBLE
        binding.videoView.visibility = View.VISIBLE

        val proxyUrl = MyApp.getProxy(context).getProxyUrl(videoUrl)
        binding.videoView.setVideoPath(proxyUrl)
        binding.videoView.setOnPreparedListener { mp: MediaPlayer ->
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            //Fade-out cover image.
            binding.ivStepCover.animate().alpha(0f).setDuration(500).start()
            // Positions of 0 or -1 play from the start.
            if (videoPosition > 0) {
                binding.videoView.seekTo(videoPosition)
            }
            binding.videoView.start()
        }

        // The spinner shows while buffering and hides once buffering ends or the first frame
        // renders; returning false leaves the event unhandled here.
        binding.videoView.setOnInfoListener { _: MediaPlayer?, what: Int, _: Int ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    binding.progressVideo.visibility = View.VISIBLE
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_END, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    binding.progressVideo.visibility = View.GONE
                }
            }
            false
        }


        // On completion the same teardown runs, reporting the full watched time and restoring the
        // cover.
        binding.videoView.setOnCompletionListener {
            stopVideoAndShowCover()
        }
    }

}
