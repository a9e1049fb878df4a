/*
 * Ties the meal_planner_day_sheet layout to typed fields. inflate builds the view tree and passes
 * it to bind, which finds the two text views below the root and stores them with the root. If
 * either view is absent, bind throws instead of returning, so any binding that exists holds both
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout meal_planner_day_sheet: the day menu's two ways to fill a day.
 */
public final class MealPlannerDaySheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to LinearLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectFromFavorites;

  @NonNull
  public final TextView tvSelectRandom;

  private MealPlannerDaySheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectFromFavorites, @NonNull TextView tvSelectRandom) {
    this.rootView = rootView;
    this.tvSelectFromFavorites = tvSelectFromFavorites;
    this.tvSelectRandom = tvSelectRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerDaySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlannerDaySheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters. If attachToParent is true
    // and parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.meal_planner_day_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerDaySheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If tvSelectFromFavorites is found but tvSelectRandom is absent, the block is left with id
      // set to tvSelectRandom, and the message ends in id/tvSelectRandom.
      id = R.id.tvSelectFromFavorites;
      TextView tvSelectFromFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFromFavorites == null) {
        break missingId;
      }
      id = R.id.tvSelectRandom;
      TextView tvSelectRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRandom == null) {
        break missingId;
      }
      return new MealPlannerDaySheetBinding((LinearLayout) rootView, tvSelectFromFavorites, tvSelectRandom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
