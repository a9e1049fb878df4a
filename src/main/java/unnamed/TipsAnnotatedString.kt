package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/**
 * The tips of a benefit block as a bullet list, one paragraph a tip, the lines after the first
 * indented under the bullet's text, in the block's text style. Used by MealPlanBenefitsScreen.
 */
fun tipsAnnotatedString(tips: List<String>, style: TextStyle): AnnotatedString = buildAnnotatedString {
    val indent = style.fontSize.takeIf { it.isSp }?.let { (it.value * 1.2f).sp } ?: 16.sp
    tips.forEach { tip ->
        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = indent))) {
            append("\u2022  ")
            append(tip)
        }
    }
}
