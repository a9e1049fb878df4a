package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalravia.mealplanner.viewmodel.MealPlannerNavigationViewModel
import kotlinx.coroutines.delay

/**
 * The curated-plan flow's finish page (MealPlannerDestination.Loading), shown once the diet is saved
 * while the plan is made: after its short wait it reports the plan as made, which closes the flow
 * (MealPlannerNavigationFragment). Its one caller is MealPlannerNavigationGraph.
 */
@Composable
fun MealPlannerFinishScreen(viewModel: MealPlannerNavigationViewModel, windowSizeClass: WindowSizeClass) {
    LaunchedEffect(viewModel) {
        delay(1500)
        viewModel.postEvent(MealPlannerNavigationViewModel.MealPlannerEvent.MealPlanCreated)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = FoodColors.tomatoRed)
    }
}
