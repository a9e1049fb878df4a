/*
 * Binds a layout whose root is itself the DailyView. bind checks the root's type, and the binding
 * stores that one view as both rootView and dailyView. inflate builds
 * R.layout.meal_planner_day_item unattached and adds it to the parent only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.mealplanner.R;
import com.zalravia.mealplanner.overview.overviewlarge.view.DailyView;

/**
 * Binding for layout meal_planner_day_item: one day of the older large week overview, its DailyView.
 */
public final class MealPlannerDayItemBinding implements ViewBinding {
  @NonNull
  private final DailyView rootView;

  @NonNull
  public final DailyView dailyView;

  private MealPlannerDayItemBinding(@NonNull DailyView rootView) {
    this.rootView = rootView;
    // Both fields refer to the same view, because bind accepts only a root that is itself a
    // DailyView.
    this.dailyView = rootView;
  }

  @Override
  @NonNull
  public DailyView getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerDayItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_planner_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerDayItemBinding bind(@NonNull View rootView) {
    // A root of any other type fails, with the dailyView id's resource name in the message.
    if (!(rootView instanceof DailyView)) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dailyView)));
    }
    return new MealPlannerDayItemBinding((DailyView) rootView);
  }
}
