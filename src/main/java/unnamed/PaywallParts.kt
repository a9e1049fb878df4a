package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.models.StoreProduct
import com.zalravia.core.ui.R

/**
 * Small pieces the Compose paywalls call.
 */

/** The period a product's price is for, as a package row shows it beside the price. */
fun periodText(product: StoreProduct, context: Context, isYearly: Boolean): String =
    context.getString(if (isYearly) R.string.yearly else R.string.monthly)

/** Length of the product's billing period in months (0 without one). */
fun getPeriodInMonths(product: StoreProduct): Int = product.period?.valueInMonths?.toInt() ?: 0

/** An HTML-parsed text (HtmlCompat.fromHtml) as Compose text, its bold and italic spans kept. */
fun Spanned.toAnnotatedString(): AnnotatedString = AnnotatedString.Builder(toString()).apply {
    getSpans(0, length, StyleSpan::class.java).forEach { span ->
        val style = when (span.style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            else -> null
        }
        style?.let { addStyle(it, getSpanStart(span), getSpanEnd(span)) }
    }
}.toAnnotatedString()

/** The chat paywall's closing line under its benefits: how the plan renews and ends. */
@Composable
fun PaywallFallbackAnnotatedString() {
    Text(
        text = stringResource(R.string.paywall_chat_fallback_info),
        modifier = Modifier.padding(top = 8.dp),
        color = FoodColors.secondaryText,
        textAlign = TextAlign.Center,
        style = FoodTypography.body3,
    )
}
