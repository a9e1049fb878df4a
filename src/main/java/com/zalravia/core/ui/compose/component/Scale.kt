/*
 * Draws a bar in the primary color with a secondary-color fill on top, whose length along the
 * chosen orientation animates once from fractionSecondary() to value(). The fraction is held in a
 * remembered Animatable, and its value is read during composition, so each animation frame redraws
 * the fill. When enabled, two small translucent dots sit at the ends of the bar.
 */
package com.zalravia.core.ui.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.CarrotOrange
import unnamed.EarlGrey
import unnamed.Pesto

@Composable
fun Scale(
    value: () -> Float,
    modifier: Modifier = Modifier,
    animationDurationMillis: Int = 500,
    fractionSecondary: () -> Float = ::zeroProgress,
    color: Color = CarrotOrange,
    colorSecondary: Color = Pesto,
    colorBackground: Color = EarlGrey,
    segmentWidth: Dp = 3.dp,
    enabled: Boolean = false,
    segmentShape: Shape = RoundedCornerShape(8.dp),
    orientation: Orientation = Orientation.Horizontal

) {
    // Remembered, so the start fraction is read only on first composition and later changes to
    // fractionSecondary do not reset it.
    val fractionAnimatable = remember { Animatable(fractionSecondary()) }
    // Runs once: animates from the initial value to the current value.
    LaunchedEffect(true) {
        // value() is sampled once when the effect starts, so the tween goes, for example, from 0
        // to 0.6 over 500 ms with FastOutSlowInEasing.
        fractionAnimatable.animateTo(
            targetValue = value(),
            animationSpec = tween(
                durationMillis = animationDurationMillis,
                easing = FastOutSlowInEasing
            )
        )
    }
    Box(modifier = modifier) {
        // Full-size layer in the primary color; the secondary fill is drawn over it, so only the
        // part beyond the fill shows this color.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = color, shape = segmentShape)
        )
        if (enabled) {
            // SpaceBetween pushes the two segments to opposite ends of the row, centred
            // vertically.
            Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Segment(colorBackground, segmentWidth)
                Segment(colorBackground, segmentWidth)
            }
        }
        // The fill only scales along the chosen orientation.
        Box(
            modifier =
            Modifier
                .fillMaxHeight(if (orientation == Orientation.Vertical) fractionAnimatable.value else 1f)
                .fillMaxWidth(if (orientation == Orientation.Horizontal) fractionAnimatable.value else 1f)
                .background(color = colorSecondary, shape = segmentShape)
        )
    }
}

/**
 * Default for fractionSecondary, so the fill starts empty and grows toward value().
 */
fun zeroProgress(): Float {
    return 0F
}

@Composable
private fun Segment(
    color: Color,
    width: Dp,
    segmentShape: Modifier = Modifier
) {
    // A width-by-width square clipped to a circle, drawn at half the alpha of the given color.
    Box(
        modifier = segmentShape
            .size(width, width)
            .background(
                color = color.copy(alpha = 0.5f),
                shape = CircleShape
            )
    )
}
