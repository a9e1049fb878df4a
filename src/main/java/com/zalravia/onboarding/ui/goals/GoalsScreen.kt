/*
 * Renders the onboarding step where the user picks goals from a list, with a Continue button below
 * and a skip action. Goal items come from GoalsViewModel and are held in a snapshot list; each
 * toggle replaces one element and writes the whole list back to the view model. A derived state
 * turns "any goal selected" into the button's Active or Inactive look. On Continue the view model
 * tracks the selected descriptions and picks the next destination. The last row is a free-text
 * field whose edits are written straight into that goal's option description.
 */
package com.zalravia.onboarding.ui.goals

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import coil.compose.rememberAsyncImagePainter

import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel

import unnamed.BaseTextStyle
import unnamed.Button
import unnamed.ButtonType
import unnamed.GoalItem as GoalState
import unnamed.Neutral
import unnamed.OnboardingScreen
import unnamed.Primary50
import unnamed.Primary99
import unnamed.bodyStyle
import unnamed.textColorFor

@Composable
internal fun GoalsScreen(navController: NavController, goalsViewModel: GoalsViewModel, viewModel: OnboardingViewModel, hasBackHistory: Boolean = false) {
    // The list is rebuilt from the view model on each composition, and the selection state below
    // is keyed on this list instance, so a new instance gets a new derived state.
    val goalStates = goalsViewModel.getGoalItems().toMutableStateList()
    val selectionState = rememberSelectionState(goalStates)

    // The back arrow is shown only when hasBackHistory is false; otherwise navIcon is null. The
    // onAction slot is wired to skipping this step.
    OnboardingScreen(
        progress = { getGoalsNavigationState(viewModel) },
        onBack = { onBackClicked(viewModel, navController) },
        onAction = { onSkipClicked(viewModel, goalsViewModel, navController) },
        showButtonsAtBottom = true,
        navIcon = if (hasBackHistory) null else NavIcon.Back,
    ) { innerPadding ->
        Content(
            paddingValues = innerPadding,
            goalStates = { goalStates },
            positiveButtonClicked = { onContinue(viewModel, goalsViewModel, goalStates, navController) },
            iconToggled = { onGoalToggled(goalStates, goalsViewModel, it) },
            getSelectionState = { readSelectionState(selectionState) })
    }
}

/**
 * Returns Active as soon as one goal is selected. An empty list or one with nothing selected gives
 * Inactive.
 */
private fun computeSelectionState(goalStates: SnapshotStateList<GoalState>): ButtonType {
    return if (goalStates.any { it.isSelected }) {
        ButtonType.Active
    } else {
        ButtonType.Inactive
    }
}

/**
 * Content reads the value through a lambda, so the state read happens inside Content rather than
 * in GoalsScreen.
 */
private fun readSelectionState(state: State<ButtonType>): ButtonType = state.value

/**
 * Progress is looked up for the Goals destination each time the progress lambda is called.
 */
private fun getGoalsNavigationState(viewModel: OnboardingViewModel) = viewModel.getProgress(OnboardingDestination.Goals)

private fun onBackClicked(viewModel: OnboardingViewModel, navController: NavController) {
    // The tap is tracked before popping, so it is recorded even when the pop leaves this screen.
    viewModel.trackButtonTap(R.string.action_back)
    navController.popBackStack()
}

/**
 * Skipping always goes to Diet, whatever is selected.
 */
private fun onSkipClicked(viewModel: OnboardingViewModel, goalsViewModel: GoalsViewModel, navController: NavController) {
    viewModel.trackButtonTap(R.string.signup_skip)
    goalsViewModel.skipGoals()
    navController.navigate(OnboardingDestination.Diet)
}

private fun onContinue(
    viewModel: OnboardingViewModel,
    goalsViewModel: GoalsViewModel,
    goalStates: SnapshotStateList<GoalState>,
    navController: NavController,
) {
    // Runs in a fixed order: track the tap, track the selected goals, choose the destination, set
    // isSkipped, then navigate.
    viewModel.trackButtonTap(R.string.button_continue)
    // For the free-text goal this sends whatever the user typed, since the text field writes into
    // option.description.
    goalsViewModel.trackGoals(goalStates.filter { it.isSelected }.map { it.option.description })
    // The destination is chosen from a plain copy of every goal, selected or not.
    val destination = goalsViewModel.selectDestination(goalStates.toList())
    // isPlanMealsDropped is read after selectDestination has run.
    viewModel.isSkipped = goalsViewModel.isPlanMealsDropped()
    navController.navigate(destination)
}

private fun onGoalToggled(goalStates: SnapshotStateList<GoalState>, goalsViewModel: GoalsViewModel, item: GoalState) {
    // Replaces the element instead of mutating it, so the snapshot list records a change. This
    // relies on item.priority equalling the goal's position in the list.
    goalStates[item.priority] = goalStates[item.priority].copy(isSelected = !item.isSelected)
    // A copy of the list goes to the view model, so a later getGoalItems call returns the toggled
    // state.
    goalsViewModel.setGoalItems(goalStates.toList())
}

@Composable
private fun rememberSelectionState(goalStates: SnapshotStateList<GoalState>): State<ButtonType> {
    // derivedStateOf only notifies readers when the computed ButtonType changes, not on every
    // toggle.
    return remember(goalStates) { derivedStateOf { computeSelectionState(goalStates) } }
}

@Composable
private fun Content(
    paddingValues: PaddingValues,
    goalStates: () -> List<GoalState>,
    positiveButtonClicked: () -> Unit,
    iconToggled: (GoalState) -> Unit,
    getSelectionState: () -> ButtonType,
) {
    // Fills the height but caps the width at 592dp.
    Column(modifier = Modifier.fillMaxHeight().widthIn(max = 592.dp)) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // A 16dp spacer forms the first item of the list, above the goals.
            item { Spacer(modifier = Modifier.height(16.dp)) }
            this.itemsIndexed(
                items = goalStates(),
                key = { _, item -> item.option.tag },
            ) { index, item ->
                ListItem(
                    item = item,
                    isLastItem = index == goalStates().size - 1,
                    isToggled = item.isSelected,
                    onSelect = { iconToggled(it) },
                )
            }
        }

        Button(
            modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding()),
            labelResId = R.string.button_continue,
            onClick = positiveButtonClicked,
            buttonType = getSelectionState.invoke(),
        )
    }
}

/**
 * Draws one goal as a pill-shaped row: image on the left, then either its title or a text field.
 */
@Composable
fun ListItem(
    item: GoalState,
    isLastItem: Boolean,
    isToggled: Boolean,
    onSelect: (GoalState) -> Unit,
) {
    val shape = RoundedCornerShape(100.dp)
    // Not keyed, so the typed text survives recomposition but starts from the description the item
    // had when first composed.
    val text = remember { mutableStateOf(item.option.description) }

    Box {
        // Padding comes before background, so rows have 4dp gaps between them; clip comes before
        // clickable, so the click ripple stays inside the pill.
        Row(
            modifier =
                Modifier.padding(vertical = 4.dp)
                    .height(72.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.black_olive),
                        shape = shape,
                    )
                    .border(
                        width = 1.dp,
                        color = if (isToggled) Primary50 else Primary99,
                        shape = shape,
                    )
                    .clip(shape)
                    .clickable(onClick = { onSelect.invoke(item) }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // 4dp outer padding, a 56dp box and 4dp inner padding give a 48dp image inside 64dp of
            // the 72dp row.
            Image(
                modifier =
                    Modifier.padding(4.dp)
                        .size(56.dp)
                        .padding(4.dp),
                painter =
                    rememberAsyncImagePainter(
                        model = item.option.localImageResource,
                        contentScale = ContentScale.Crop,
                    ),
                contentDescription = item.option.shortDescription,
            )

            // The last item is the free-text "other" goal
            if (isLastItem) {
                // A description still equal to "other" shows as empty, so the "…" placeholder
                // appears instead.
                val description = if (text.value != "other") text.value else ""

                TextField(
                    value = description,
                    onValueChange = {
                        text.value = it
                        item.option.description = it
                    },
                    modifier =
                        Modifier.fillMaxWidth()
                            .onFocusChanged {
                                // Focusing the field only selects the goal; it never deselects one
                                // already selected.
                                if (it.isFocused && !isToggled) {
                                    onSelect.invoke(item)
                                }
                            },
                    placeholder = { Text(text = "…") },
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            disabledBorderColor = Color.Transparent,
                        ),
                    textStyle = bodyStyle(BaseTextStyle),
                )
            } else {
                // All rows but the last show the option title as fixed text.
                Text(
                    modifier =
                        Modifier.padding(horizontal = 16.dp),
                    text = item.option.title,
                    style = bodyStyle(BaseTextStyle),
                    color = textColorFor(Neutral),
                )
            }
        }
    }
}
