/*
 * Draws the outline behind the content as a rounded rectangle whose corner radius is half its
 * shorter side, so the ends are half-circles. The full track is drawn first and the progress
 * segment over it. Padding of twice the stroke width keeps the content clear of the line.
 */
package com.zalravia.core.ui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import unnamed.BlackOlive
import unnamed.TomatoRed

/**
 * A capsule outline [width] wide around [content]; the outline is drawn in [color] over
 * [progress] (0..1) of its length, from the top-left, the rest in [trackColor].
 */
@Composable
fun CapsuleProgressIndicator(
    progress: Float,
    width: Dp,
    strokeWidth: Dp,
    modifier: Modifier = Modifier,
    color: Color = TomatoRed,
    trackColor: Color = BlackOlive,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .width(width)
            .drawBehind {
                val stroke = strokeWidth.toPx()
                // Insetting by half the stroke keeps the stroke's outer edge inside the box
                // instead of clipped.
                val inset = stroke / 2
                // A 200 by 60 px box with a 6 px stroke has an inset rect 54 px high, so radius 27
                // makes full half-circle ends.
                val radius = (size.minDimension - stroke) / 2
                val outline = Path().apply {
                    addRoundRect(
                        RoundRect(inset, inset, size.width - inset, size.height - inset, CornerRadius(radius))
                    )
                }
                drawPath(outline, trackColor, style = Stroke(stroke))
                val measure = PathMeasure()
                measure.setPath(outline, false)
                val done = Path()
                // Progress is clamped, so 1.5 draws the whole outline and -0.2 none; 0.25 covers a
                // quarter of the path length.
                measure.getSegment(0f, measure.length * progress.coerceIn(0f, 1f), done, true)
                drawPath(done, color, style = Stroke(stroke, cap = StrokeCap.Round))
            }
            .padding(strokeWidth * 2),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, content = content)
    }
}
