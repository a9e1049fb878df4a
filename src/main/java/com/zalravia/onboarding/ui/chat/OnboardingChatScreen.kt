/*
 * Shows an onboarding step in which a speech bubble types out a message above an avatar image,
 * then sends the continue action to the next step. OnboardingChatScreen passes progress, back and
 * continue callbacks into the shared OnboardingScreen frame, with Content as its body. Content
 * centres TextBubble and the image. TextBubble holds two state values that one coroutine moves
 * forward: it first reveals the bubble, then grows the visible text one character boundary at a
 * time, while a hidden copy of the full text fixes the bubble's size from the start.
 */
package com.zalravia.onboarding.ui.chat

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalravia.core.ui.R
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import com.zalravia.onboarding.R as OnboardingR
import kotlinx.coroutines.delay
import java.text.BreakIterator
import java.text.StringCharacterIterator
import unnamed.FoodColors
import unnamed.OnboardingScreen
import unnamed.body1Regular
import unnamed.typography

@Composable
fun OnboardingChatScreen(
    navController: NavHostController,
    viewModel: OnboardingViewModel,
) {
    val context: Context = LocalContext.current

    // Each callback is wrapped in remember, so the same lambda instance is reused across
    // recompositions until one of its keys changes.
    OnboardingScreen(
        progress = remember(viewModel) { { viewModel.getProgress(OnboardingDestination.Chat) } },
        onBack = remember(viewModel, navController) { { viewModel.trackButtonTap(R.string.action_back); navController.popBackStack() } },
        modifier = Modifier
            .widthIn(max = 592.dp),
        headline = stringResource(
            R.string.onboarding_skippi_headline
        ),
        primaryButtonRes = R.string.button_continue,
        onPrimary = remember(viewModel, context, navController) {
            {
                // Notification is chosen only when isTiramisuCheckPassed returns true and
                // hasNotificationPermission returns false; every other combination goes to
                // PortionSelection.
                navController.navigate(
                    if (viewModel.isTiramisuCheckPassed() && !viewModel.hasNotificationPermission(context)) {
                        OnboardingDestination.Notification
                    } else {
                        OnboardingDestination.PortionSelection
                    }
                )
            }
        },
    ) {
        Content()
    }
}

@Composable
private fun ColumnScope.Content() {
    // weight(1f) makes this box take the free height left in the parent column, so the inner
    // column centres within that space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(20.dp)
                .fillMaxWidth()
        ) {
            TextBubble()
            // Aligned to the end side, below the bubble's nearly square bottom-end corner, since
            // the bubble spans only three quarters of the width from the start.
            Image(
                painter = painterResource(
                    id = OnboardingR.drawable.img_onboarding_chat_skippi
                ),
                contentDescription = "ChatBot Avatar",
                modifier = Modifier.align(Alignment.End)
            )
        }
    }
}

@Composable
private fun TextBubble() {
    val fullMessage = stringResource(id = R.string.onboarding_skippi_speech_bubble)
    // A character instance breaks at user-perceived characters, so a surrogate pair or combining
    // mark is never split. The remember key gives a new message its own iterator.
    val iterator = remember(fullMessage) { BreakIterator.getCharacterInstance() }
    var displayedText by remember { mutableStateOf("") }
    var alignEnd by remember { mutableStateOf(false) }

    // Shows the bubble, then types the message out one character at a time
    LaunchedEffect(fullMessage) {
        // Timing: 500 ms before the bubble appears, 500 ms more before typing starts, then 15 ms
        // per character. A 200-character message finishes about 4 s after the effect starts.
        delay(500)
        alignEnd = true
        delay(500)
        iterator.setText(StringCharacterIterator(fullMessage))
        // Each next() returns the end offset of the following character. For "Hi" it returns 1,
        // then 2, then DONE, so the text shows "H" and then "Hi". An empty message returns DONE at
        // once, and the text stays blank.
        var next = iterator.next()
        while (next != BreakIterator.DONE) {
            displayedText = fullMessage.subSequence(0, next).toString()
            next = iterator.next()
            delay(15)
        }
    }

    // IntrinsicSize.Min sizes the box to the hidden full text. The visible text's fillMaxHeight
    // then stretches to that height, so the bubble does not grow as letters appear.
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = .75f)
            .height(IntrinsicSize.Min),
    ) {
        // Invisible full message that reserves the bubble's final size
        Text(
            text = fullMessage,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                        bottomEnd = 1.dp,
                        bottomStart = 20.dp
                    )
                )
                .padding(16.dp)
                .alpha(0f),
            style = typography.body1Regular,
        )
        // Flipping alignEnd to true plays the default enter animation. Before that, only the
        // invisible placeholder takes up space.
        AnimatedVisibility(visible = alignEnd) {
            Text(
                text = displayedText,
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(
                        color = FoodColors.babaGanoush,
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomEnd = 1.dp,
                            bottomStart = 20.dp,
                        )
                    )
                    .padding(16.dp),
                color = FoodColors.textPrimary,
                style = typography.body1Regular,
            )
        }
    }
}
