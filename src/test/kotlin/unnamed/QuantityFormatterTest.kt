package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** Product quantities as the shopping list writes them (Product.getAvailableText), and durations given in minutes and seconds. */
class QuantityFormatterTest {

    @Test(timeout = 5_000)
    fun aQuantityOfZeroIsWrittenAsZero() {
        assertEquals("0", QuantityFormatter.formatNumber(0f))
    }

    @Test(timeout = 5_000)
    fun aMinutesAndSecondsDurationIsReadAsSeconds() {
        assertEquals(90f, QuantityFormatter.parseDuration("1:30"))
    }
}
