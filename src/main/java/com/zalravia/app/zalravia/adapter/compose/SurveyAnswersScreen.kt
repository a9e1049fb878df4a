package com.zalravia.app.zalravia.adapter.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.data.model.Survey

/**
 * The answers of the flipper's survey page (RecipeFlipperAdapter): one button an answer, in the
 * survey's order; a tap hands the answer's id to [onVote]. Once the survey is voted (stored, or
 * tapped here) each answer shows its share of the votes instead, the chosen one marked. Wider
 * windows (tablets) give the answers a fixed width.
 */
@Composable
fun SurveyAnswersScreen(
    survey: Survey,
    onVote: (answerId: String) -> Unit,
    windowSizeClass: WindowSizeClass,
) {
    var votedAnswer by remember(survey.id) {
        mutableStateOf(if (survey.isVoted) survey.answers.firstOrNull { it.choosen }?.id ?: "" else null)
    }
    val answers = survey.answers.sortedBy { it.ordering }
    val width = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
        Modifier.fillMaxWidth()
    } else {
        Modifier.fillMaxWidth(0.6f)
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val voted = votedAnswer
        if (voted == null) {
            answers.forEach { answer ->
                OutlinedButton(onClick = {
                    votedAnswer = answer.id
                    onVote(answer.id)
                }, modifier = width) {
                    Text(answer.title)
                }
            }
        } else {
            // The tapped answer counts once more than the stored count until the survey reloads.
            val counts = answers.associate { it.id to it.count + if (it.id == voted && !survey.isVoted) 1 else 0 }
            val total = counts.values.sum().coerceAtLeast(1)
            answers.forEach { answer ->
                val count = counts.getValue(answer.id)
                val mark = if (answer.id == voted) "\u2713 " else ""
                Text(
                    "$mark${answer.title}: ${count * 100 / total}% (" +
                        pluralStringResource(com.zalravia.app.zalravia.R.plurals.flipper_survey_votes, count, count) + ")",
                    modifier = width
                )
            }
        }
    }
}
