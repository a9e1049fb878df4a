package unnamed

/**
 * Listener interface for video cooking step events.
 */
interface VideoStepListener {
    /**
     * Called when a cooking step is clicked.
     *
     * @param stepPosition The position of the clicked step.
     * @param currentVideoPosition video position where to jump to
     */
    fun onClickStep(stepPosition: Int, currentVideoPosition: Int = -1)

    /**
     * Called when the video playback finishes.
     */
    fun onVideoFinished()

    /**
     * Called when the number of portions ist changed
     *
     * @param portions the selected number of portions
     */
    fun onPortionsChanged(portions: Int)

    /**
     * Carries a whole-number minute count; no default is declared, so every caller must pass it.
     */
    fun onTimeChanged(minutes: Int)
}
