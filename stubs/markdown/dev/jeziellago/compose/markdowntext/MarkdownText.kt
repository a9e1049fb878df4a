// Stands in for compose-markdown's MarkdownText (dev.jeziellago.compose.markdowntext), which Maven
// Central does not serve. Written for this project from the app's calls: renders the markdown of
// chat messages as Compose text. It reads headings (#), bullet items (- or *), **bold**,
// *italic* or _italic_, `code` and [links](url); a link goes to onLinkClicked where one is given,
// opens with the platform where link handling is left on, and is plain styled text otherwise.
package dev.jeziellago.compose.markdowntext

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/**
 * Renders markdown as one Compose BasicText built by MarkdownParser, which styles headings,
 * bullets and inline marks line by line. The parsed text is remembered per markdown text and link
 * setting. The link target decides whether a link opens its URL, calls back, or is only
 * underlined.
 */
@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    fontResource: Int? = null,
    style: TextStyle = LocalTextStyle.current,
    disableLinkMovementMethod: Boolean = false,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    val textStyle = if (fontResource != null) {
        style.copy(fontFamily = FontFamily(Font(fontResource)))
    } else {
        style
    }
    val text = remember(markdown, disableLinkMovementMethod, onLinkClicked) {
        MarkdownParser(
            linkTarget = when {
                onLinkClicked != null -> LinkTarget.Callback(onLinkClicked)
                disableLinkMovementMethod -> LinkTarget.None
                else -> LinkTarget.Platform
            },
        ).parse(markdown)
    }
    BasicText(text = text, modifier = modifier, style = textStyle)
}

internal sealed class LinkTarget {
    object None : LinkTarget()
    object Platform : LinkTarget()
    class Callback(val onClick: (String) -> Unit) : LinkTarget()
}

internal class MarkdownParser(private val linkTarget: LinkTarget) {

    private val linkStyle = SpanStyle(textDecoration = TextDecoration.Underline)

    fun parse(markdown: String): AnnotatedString = buildAnnotatedString {
        val lines = markdown.replace("\r\n", "\n").split('\n')
        lines.forEachIndexed { index, rawLine ->
            val heading = HEADING.matchEntire(rawLine)
            val bullet = BULLET.matchEntire(rawLine)
            when {
                heading != null -> {
                    val level = heading.groupValues[1].length
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = headingSize(level))) {
                        inline(this, heading.groupValues[2])
                    }
                }
                bullet != null -> {
                    append(bullet.groupValues[1])
                    append("• ")
                    inline(this, bullet.groupValues[2])
                }
                else -> inline(this, rawLine)
            }
            if (index < lines.lastIndex) append('\n')
        }
    }

    private fun headingSize(level: Int): TextUnit = when (level) {
        1 -> 1.5.em
        2 -> 1.3.em
        3 -> 1.15.em
        else -> 1.em
    }

    /** Appends one line's text with its inline marks. */
    private fun inline(out: AnnotatedString.Builder, text: String) {
        var i = 0
        while (i < text.length) {
            val match = INLINE.find(text, i)
            if (match == null) {
                out.append(text.substring(i))
                return
            }
            out.append(text.substring(i, match.range.first))
            val g = match.groups
            when {
                g[1] != null -> out.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { inline(this, g[1]!!.value) }
                g[2] != null -> out.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { inline(this, g[2]!!.value) }
                g[3] != null -> out.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { inline(this, g[3]!!.value) }
                g[4] != null -> out.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { inline(this, g[4]!!.value) }
                g[5] != null -> out.withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(g[5]!!.value) }
                g[6] != null -> link(out, g[6]!!.value, g[7]!!.value)
            }
            i = match.range.last + 1
        }
    }

    private fun link(out: AnnotatedString.Builder, label: String, url: String) {
        val styles = TextLinkStyles(style = linkStyle)
        when (val target = linkTarget) {
            LinkTarget.None -> out.withStyle(linkStyle) { inline(this, label) }
            LinkTarget.Platform -> out.withLink(LinkAnnotation.Url(url, styles)) { inline(this, label) }
            is LinkTarget.Callback -> out.withLink(
                LinkAnnotation.Clickable(url, styles) { target.onClick(url) },
            ) { inline(this, label) }
        }
    }

    private companion object {
        val HEADING = Regex("""^\s{0,3}(#{1,6})\s+(.*?)\s*#*\s*$""")
        val BULLET = Regex("""^(\s*)[-*+]\s+(.*)$""")
        val INLINE = Regex(
            """\*\*(.+?)\*\*|__(.+?)__|\*(?!\s)(.+?)\*|\b_(?!\s)(.+?)_\b|`([^`]+)`|\[([^\]]+)]\(([^)\s]+)\)""",
        )
    }
}
