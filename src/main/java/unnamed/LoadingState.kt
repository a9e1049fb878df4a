package unnamed

/** A screen's loading indicator state, as the meal planner's recipe chooser sends and shows it. */
sealed class LoadingState {
    data class Loading(val isLoading: Boolean) : LoadingState()
}
