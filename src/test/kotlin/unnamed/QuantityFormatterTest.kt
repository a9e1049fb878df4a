package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** Product quantities as the shopping list writes them (Product.getAvailableText). */
class QuantityFormatterTest {

    @Test(timeout = 5_000)
    fun aQuantityOfZeroIsWrittenAsZero() {
        assertEquals("0", QuantityFormatter.formatNumber(0f))
    }
}
