/*
 * Four singleton states that tell the launch screen which screen to show next.
 */
package com.zalravia.app.zalravia.fragments.launchscreen

sealed class LaunchScreenState {
    data object ShowFlipper : LaunchScreenState()

    data object ShowLoading : LaunchScreenState()

    data object ShowOnboarding : LaunchScreenState()

    data object ShowLogin : LaunchScreenState()
}
