/*
 * Ties the meal_planner_recipe_sheet layout to typed fields: five text views, one per action
 * field, found below a LinearLayout root. inflate always ends in bind, and bind is the only caller
 * of the private constructor. So any instance holds all five views and the root, and a missing
 * view makes bind throw instead.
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
 * Binding for layout meal_planner_recipe_sheet: the planned recipe's menu.
 */
public final class MealPlannerRecipeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout when the binding is built. getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newFromFavoritesButton;

  @NonNull
  public final TextView surpriseButton;

  @NonNull
  public final TextView changeDayButton;

  @NonNull
  public final TextView shoppingListButton;

  @NonNull
  public final TextView deleteButton;

  private MealPlannerRecipeBinding(@NonNull LinearLayout rootView, @NonNull TextView newFromFavoritesButton, @NonNull TextView surpriseButton, @NonNull TextView changeDayButton, @NonNull TextView shoppingListButton, @NonNull TextView deleteButton) {
    this.rootView = rootView;
    this.newFromFavoritesButton = newFromFavoritesButton;
    this.surpriseButton = surpriseButton;
    this.changeDayButton = changeDayButton;
    this.shoppingListButton = shoppingListButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlannerRecipeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent lends only its layout parameters. The addView below
    // attaches the root by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.meal_planner_recipe_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerRecipeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The five lookups run in a fixed order. The first null breaks out with id naming that view,
      // for example deleteButton when the other four are present.
      id = R.id.newFromFavoritesButton;
      TextView newFromFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (newFromFavoritesButton == null) {
        break missingId;
      }
      id = R.id.surpriseButton;
      TextView surpriseButton = ViewBindings.findChildViewById(rootView, id);
      if (surpriseButton == null) {
        break missingId;
      }
      id = R.id.changeDayButton;
      TextView changeDayButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDayButton == null) {
        break missingId;
      }
      id = R.id.shoppingListButton;
      TextView shoppingListButton = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListButton == null) {
        break missingId;
      }
      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The arguments follow the field order. Adding a view to the layout therefore needs a new
      // lookup above and a new constructor parameter.
      return new MealPlannerRecipeBinding((LinearLayout) rootView, newFromFavoritesButton, surpriseButton, changeDayButton, shoppingListButton, deleteButton);
    }
    // getResourceName yields the id's package:type/name text, which the NullPointerException
    // carries as its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
