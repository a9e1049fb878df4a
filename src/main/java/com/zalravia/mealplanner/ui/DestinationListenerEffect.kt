package com.zalravia.mealplanner.ui

import unnamed.DisposableEffectResult
import unnamed.NavController
import unnamed.NavHostController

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
