/*
 * Extension helpers for Compose screens: unit conversion, time and route formatting, linked text,
 * keyboard visibility and paged grid items. Each function stands alone and shares no state with
 * the others. withLinks walks the link list in order, copying the plain text between matches.
 * keyboardAsState keeps a pre-draw listener for as long as it stays in the composition.
 * itemsIndexed adapts LazyPagingItems to a LazyGridScope with stable keys.
 */
package com.zalravia.core.ui.compose.extension

import android.view.View
import android.view.ViewTreeObserver.OnPreDrawListener
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import android.os.Parcelable
import androidx.core.view.ViewCompat
import androidx.navigation.NavDestination
import androidx.core.view.WindowInsetsCompat
import androidx.paging.compose.LazyPagingItems
import java.text.DecimalFormat
import kotlinx.parcelize.Parcelize
import unnamed.TomatoRed

/**
 * Converts a pixel count to dp with the current density and returns the bare number; at density 2,
 * 100.toDp() gives 50f.
 */
@Composable
fun Int.toDp(): Float {
    return with(LocalDensity.current) { this@toDp.toDp().value.dp }
        .value
}

@OptIn(ExperimentalMaterial3Api::class)
fun TimePickerState.formatTime(): String {
    // The "00" pattern pads to two digits, so hour 9 and minute 5 format as "09:05".
    val formatter = DecimalFormat("00")
    return "${formatter.format(hour)}:${formatter.format(minute)}"
}

/**
 * For example, "a.b.c/d" gives "c". Returns null when the destination has no route.
 */
fun NavDestination.extractSegment(): String? {
    // A route with no dot keeps everything before the slash, so "home/{id}" gives "home".
    return route
        ?.substringAfterLast(".")
        ?.substringBefore("/")
}

/**
 * Links must be listed in the order their texts appear; each text is matched ignoring case, and
 * the text between matches is copied from the receiver.
 */
@Composable
fun String.withLinks(
    links: List<Pair<String, String>>,
    linkStyle: SpanStyle = SpanStyle(color = TomatoRed)
): AnnotatedString =
    buildAnnotatedString {
        try {
            // The inner builder is appended only once it completes, so a failure leaves no partial
            // text before the fallback.
            append(buildAnnotatedString {
            links.forEachIndexed { index, (matchText, annotationValue) ->
                val startIndex = this@withLinks.indexOf(matchText, ignoreCase = true)
                // Only the first link copies the text before it; each later link's leading text
                // was already appended by the previous step, which stops at this link's start.
                if (startIndex == 0 || index > 0) {
                    withLink(LinkAnnotation.Url(annotationValue, TextLinkStyles(style = linkStyle))) {
                        append(matchText)
                    }
                } else {
                    append(this@withLinks.substring(0, startIndex))
                    withLink(LinkAnnotation.Url(annotationValue, TextLinkStyles(style = linkStyle))) {
                        append(matchText)
                    }
                }
                // Text between this link and the next one, or the end of the string
                val nextIndex = if (links.size > index + 1) {
                    this@withLinks.indexOf(links[index + 1].first, ignoreCase = true)
                } else {
                    null
                }
                // For "Read terms" with the single link "terms" at index 5, this appends
                // substring(10, 10), which is empty.
                append(
                    this@withLinks.substring(
                        startIndex + matchText.length,
                        nextIndex ?: this@withLinks.length
                    )
                )
            }
            })
        } catch (e: Exception) {
            // A link text that is missing (index -1) or out of order makes substring throw, so the
            // whole string is shown without links.
            e.printStackTrace()
            append(this@withLinks)
        }
    }

@Composable
fun keyboardAsState(): State<Boolean> {
    val view = LocalView.current
    // Starts false and is refreshed on each pre-draw pass of the view.
    val isKeyboardVisible = remember { mutableStateOf(false) }

    val windowInfo = LocalWindowInfo.current
    // Keyed on the window info, so a new value removes the old listener and registers a new one.
    DisposableEffect(windowInfo) {
        class PreDrawListenerHandle(
            val view: View,
            val listener: OnPreDrawListener
        ) : DisposableEffectResult {
            override fun dispose() {
                view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        // Add a listener to check for keyboard visibility
        val listener = OnPreDrawListener {
            // Hidden unless root insets exist and report the IME as visible.
            isKeyboardVisible.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            // Returning true lets the draw go ahead.
            true
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)

        // remove listener when this composable is disposed
        PreDrawListenerHandle(view, listener)
    }

    // Reading the value here makes the caller recompose when the keyboard state flips.
    return rememberUpdatedState(isKeyboardVisible.value)
}

/**
 * Unloaded items reach itemContent as null; when key is given, they get a placeholder key built
 * from their index.
 */
fun <T : Any> LazyGridScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((T) -> Any)? = null,
    itemContent: @Composable LazyGridItemScope.(index: Int, value: T?) -> Unit
) = items(
    count = items.itemCount,
    key = if (key == null) null else { index: Int ->
        when (val item = items.peek(index)) {
            null -> PagingPlaceholderKey(index)
            else -> key(item)
        }
    }
) {
    // Indexing with get, unlike peek, marks the position as accessed, which lets Paging fetch
    // further pages as the grid scrolls.
    itemContent(it, items[it])
}

/**
 * Key of a placeholder not loaded yet: unique per index and saveable in a Bundle.
 */
@Parcelize
private data class PagingPlaceholderKey(private val index: Int) : Parcelable
