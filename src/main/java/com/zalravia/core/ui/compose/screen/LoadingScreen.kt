/*
 * Shows a five-second loading screen whose progress value animates from 0.18 to 1, driving a
 * capsule progress indicator with a staged image and percentage, plus bullet points that become
 * checked as progress passes each one's threshold. LoadingScreen wraps Content in a Scaffold.
 * Content owns the single Animatable and hands children a lambda that reads it, so each child
 * reads the value during its own composition. onFinish fires once, when the value reaches 1.
 */
package com.zalravia.core.ui.compose.screen

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.CapsuleProgressIndicator
import unnamed.BulletPoint
import unnamed.FoodColorsLightTheme
import unnamed.h1
import unnamed.h2
import unnamed.typography

@Composable
fun LoadingScreen(
    headline: String,
    bulletPoints: List<String>,
    centered: Boolean,
    onFinish: () -> Unit,
) {
     Scaffold { innerPadding ->
         Content(innerPadding, headline, bulletPoints, centered, onFinish)
     }
}

@Composable
private fun Content(
    innerPadding: PaddingValues,
    headline: String,
    bulletPoints: List<String>,
    centered: Boolean,
    onFinish: () -> Unit,
) {
     // Starting at 0.18 means the first frame already shows 18 %. With three bullet points
     // (thresholds 0, 0.33, 0.67), only the first is checked at that point.
     val progress = remember {
         androidx.compose.animation.core.Animatable(0.18f)
     }

     // Guards onFinish so it runs at most once, even if more than one frame reports 1f.
     val finished = remember { mutableStateOf(false) }

     // The constant key starts the animation once when Content enters composition; recompositions
     // do not restart it.
     LaunchedEffect(true) {
         progress.animateTo(
             targetValue = 1f,
             animationSpec = tween(
                 durationMillis = 5000, // 5 seconds
                 easing = EaseOutCubic
             ),
         ) {
             // The final frame sets the value to the target, so the exact comparison matches
             // there. If the animation is cancelled early, onFinish is never called.
             if(this.value == 1f && !finished.value) {
                 finished.value = true
                 onFinish()
             }
         }
     }

     Column(
         modifier = Modifier
             .fillMaxWidth()
             .padding(
                 start = 16.dp,
                 top = innerPadding.calculateTopPadding(),
                 end = 16.dp,
                 bottom = innerPadding.calculateBottomPadding()
             ),
         horizontalAlignment = if (centered) Alignment.CenterHorizontally
         else Alignment.Start
     ) { ->
         ProgressIndicator({ progress.value })

         Spacer(
             modifier = Modifier
                 .height(48.dp)
         )

         // The headline is centered whatever `centered` is, because align overrides the column's
         // alignment.
         Text(
             headline,
             style = typography.h2,
             color = FoodColorsLightTheme.onSurface,
             textAlign = TextAlign.Center,
             modifier = Modifier.align(Alignment.CenterHorizontally)
         )

         Spacer(
             modifier = Modifier
                 .height(32.dp)
         )

         BulletPoints({ progress.value }, bulletPoints)
     }
}

@Composable
private fun BulletPoints(
    progress: () -> Float,
    bulletPoints: List<String>,
) {
     Column(
         verticalArrangement = Arrangement.spacedBy(16.dp),
         horizontalAlignment = Alignment.Start
     ) { ->
         bulletPoints.forEachIndexed { index, item ->
             // The item is shown once the progress reaches its share of the list
             val threshold = (1.0 / bulletPoints.size).toFloat() * index
             // With four items the thresholds are 0, 0.25, 0.5 and 0.75, so the first is checked
             // at once and the last at 0.75. An empty list never evaluates the division.
             BulletPointItem(item, progress, threshold)
         }
     }
}

@Composable
private fun BulletPointItem(
    text: String,
    progress: () -> Float,
    threshold: Float
) {
     // derivedStateOf makes this item recompose only when the boolean flips, not on every
     // animation frame. With no remember keys, the first lambda and threshold captured are kept
     // for this item's lifetime.
     val show = remember { androidx.compose.runtime.derivedStateOf {
         progress() >= threshold
     }}

     BulletPoint(
         text,
         checked = show.value,
     )
}

@Composable
private fun ProgressIndicator(
    progress: () -> Float
) {
    // Reading progress() here recomposes this indicator every frame. For example, 0.5 selects the
    // second image and 0.66 the third.
    val image = when {
        progress() < 0.33f -> R.drawable.img_loading_progress_1
        progress() < 0.66f -> R.drawable.img_loading_progress_2
        else -> R.drawable.img_loading_progress_3
    }

    val animatedImage by remember(image) {
        derivedStateOf { image }
    }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The percentage truncates, so 0.999 shows 99 % and 100 % appears only at exactly 1. The
        // 750 ms crossfade blends the images when the stage changes.
        CapsuleProgressIndicator(
            progress = progress(),
            width = 276.dp,
            strokeWidth = 8.dp,
            content = {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(animatedImage)
                        .crossfade(750)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                Text(
                    text = "${(progress() * 100).toInt()} %",
                    style = typography.h1,
                    color = Color.White
                )
            }
        )
    }
}
