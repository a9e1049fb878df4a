/*
 * Closed set of two fragment events, reload or show bottom sheet.
 */
package com.zalravia.mealplanner.viewmodel

sealed class FragmentEvent {
    data object ReloadFragment : FragmentEvent()
    data object ShowBottomSheet: FragmentEvent()
}
