package com.zalravia.core.helper

import org.junit.Assert.assertEquals
import org.junit.Test

/** Times written as minutes and seconds, read by FractionHelper.parseTime. */
class FractionHelperTest {

    @Test(timeout = 5_000)
    fun aMinutesAndSecondsTimeIsReadAsSeconds() {
        assertEquals(90f, FractionHelper.parseTime("1:30"))
    }
}
