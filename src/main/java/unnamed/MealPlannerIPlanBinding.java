/*
 * Ties the meal_planner_i_plan_sheet layout to typed fields. inflate builds the tree, and bind
 * finds chooseFavoritesButton and chooseDiscoveryButton below the root and hands them, with the
 * root, to the private constructor. The fields are final and bind is the only path that creates an
 * instance, so every instance holds both views.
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
 * Binding for layout meal_planner_i_plan_sheet: the empty week's two sources of recipes.
 */
public final class MealPlannerIPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseFavoritesButton;

  @NonNull
  public final TextView chooseDiscoveryButton;

  private MealPlannerIPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseFavoritesButton, @NonNull TextView chooseDiscoveryButton) {
    this.rootView = rootView;
    this.chooseFavoritesButton = chooseFavoritesButton;
    this.chooseDiscoveryButton = chooseDiscoveryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerIPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlannerIPlanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_planner_i_plan_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerIPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // chooseFavoritesButton is checked first, so a layout lacking both buttons is reported under
      // this id.
      id = R.id.chooseFavoritesButton;
      TextView chooseFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseFavoritesButton == null) {
        break missingId;
      }
      id = R.id.chooseDiscoveryButton;
      TextView chooseDiscoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDiscoveryButton == null) {
        break missingId;
      }
      // Reached only when both views are found. The root is cast to LinearLayout here, after the
      // lookups.
      return new MealPlannerIPlanBinding((LinearLayout) rootView, chooseFavoritesButton, chooseDiscoveryButton);
    }
    // getResourceName turns the numeric id into its package:type/name text. The
    // NullPointerException carries that text, so a layout without one of the views fails at bind
    // time rather than at a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
