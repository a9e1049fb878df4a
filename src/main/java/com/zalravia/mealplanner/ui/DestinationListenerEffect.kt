package com.zalravia.mealplanner.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/** Removes the destination listener from the controller once the effect is disposed. */
class DestinationListenerEffect(
  val navController: NavHostController,
  private val listener: NavController.OnDestinationChangedListener,
) : DisposableEffectResult {
  /**
   * Removes the same listener instance that addDestinationChangedListener registered.
   */
  override fun dispose() {
    navController.removeOnDestinationChangedListener(listener)
  }
}
