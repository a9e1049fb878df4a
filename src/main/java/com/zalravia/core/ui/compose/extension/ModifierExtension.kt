/*
 * Modifier helpers for conditional chaining, masking content with a brush, reporting visibility
 * and detecting flings. Each builds on standard modifiers and shares no state; isElementVisible
 * keeps its own remembered flag for each use.
 */
package com.zalravia.core.ui.compose.extension

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * The block gets an empty Modifier and its result is appended to this chain, so earlier modifiers
 * are kept.
 */
fun Modifier.applyIf(condition: Boolean, block: Modifier.() -> Modifier) = if (condition) {
    then(block(Modifier))
} else {
    this
}

/**
 * Offscreen compositing makes DstIn blend only with this content, which stays where the brush is
 * opaque and fades where its alpha drops.
 */
fun Modifier.drawBrushOverlay(brush: Brush): Modifier = then(
    Modifier
        .graphicsLayer(
            compositingStrategy = CompositingStrategy.Offscreen,
        )
        .drawWithContent {
            // Content is drawn first so the rectangle can mask it.
            drawContent()
            drawRect(
                brush = brush,
                topLeft = Offset.Zero,
                size = size,
                blendMode = BlendMode.DstIn,
            )
        },
)

fun Modifier.isElementVisible(
    onVisibilityChanged: (Boolean) -> Unit
): Modifier = composed {
    fun createVisibilityState(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    // State to track element visibility
    val visibleState by remember { derivedStateOf { createVisibilityState() } }

    // Effect to update external state
    LaunchedEffect(visibleState.value) {
        onVisibilityChanged(visibleState.value)
    }

    // Visible when its bounds in the root overlap its parent's; without a parent it counts as
    // hidden.
    onGloballyPositioned { coordinates ->
        visibleState.value = coordinates.parentLayoutCoordinates?.boundsInRoot()
            ?.overlaps(coordinates.boundsInRoot()) ?: false
    }
}

fun Modifier.onFling(
    state: DraggableState,
    orientation: Orientation = Orientation.Horizontal,
    threshold: Float = 1000f,
    fling: (velocity: Float) -> Unit
): Modifier = draggable(state = state, orientation = orientation, onDragStopped = { velocity ->
    if (velocity != 0f) {
        // Only speeds beyond the threshold in either direction fire: with 1000, -1200 calls fling
        // and 800 does not.
        if (velocity !in -threshold..threshold) {
            fling(velocity)
        }
    }
})
