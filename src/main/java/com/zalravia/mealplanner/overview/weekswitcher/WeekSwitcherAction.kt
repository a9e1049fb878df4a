/*
 * User actions from the week switcher: subscribing from a template or copying a template.
 */
package com.zalravia.mealplanner.overview.weekswitcher

sealed class WeekSwitcherAction {
    data object SubscribeFromTemplateClicked : WeekSwitcherAction()
    data object CopyTemplatedClicked : WeekSwitcherAction()
}
