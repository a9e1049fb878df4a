package com.zalravia.core.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The video a cooking step plays: the "hd" one on Wi-Fi, else "sd", falling back to the first one. */
class StepVideoUrlTest {

    private fun video(q: String) = Video().apply { quality = q; url = "https://video.test/$q.mp4" }

    @Test
    fun wifiFlagChoosesTheQualityAndFallsBackToTheFirstVideo() {
        val step = Step().apply { videos.add(video("sd")); videos.add(video("hd")) }
        assertEquals("https://video.test/hd.mp4", step.getVideoUrl(true))
        assertEquals("https://video.test/sd.mp4", step.getVideoUrl(false))

        val hdOnly = Step().apply { videos.add(video("hd")) }
        assertEquals("https://video.test/hd.mp4", hdOnly.getVideoUrl(false))
        assertEquals("", Step().getVideoUrl(true))
    }
}
