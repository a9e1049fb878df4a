/*
 * Ties the meal_planner_recipe_chooser layout to typed fields: a toolbar, a loading ProgressBar
 * and two RecyclerViews below a LinearLayout root. Only the three-argument inflate exists, so
 * callers always make a parent choice. It ends in bind, which builds the binding only when all
 * four views are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout meal_planner_recipe_chooser: the meal planner's recipe chooser (suggested and favorite
 * recipes, a loading indicator, the toolbar).
 */
public final class MealPlannerRecipeChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * One of two separate RecyclerViews. The binding sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView rvRandomRecipes;

  @NonNull
  public final RecyclerView rvFavoriteRecipes;

  private MealPlannerRecipeChooserBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvRandomRecipes, @NonNull RecyclerView rvFavoriteRecipes) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pbLoading = pbLoading;
    this.rvRandomRecipes = rvRandomRecipes;
    this.rvFavoriteRecipes = rvFavoriteRecipes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because the root is inflated
   * unattached and then added to the parent by hand.
   */
  @NonNull
  public static MealPlannerRecipeChooserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meal_planner_recipe_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerRecipeChooserBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When the block is left early, it is the id the error reports.
    int id;
    // Each break skips the return and lands on the throw. If toolbar and pbLoading are found but
    // rvRandomRecipes is absent, the message names rvRandomRecipes and rvFavoriteRecipes is never
    // searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.rvRandomRecipes;
      RecyclerView rvRandomRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvRandomRecipes == null) {
        break missingId;
      }
      id = R.id.rvFavoriteRecipes;
      RecyclerView rvFavoriteRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoriteRecipes == null) {
        break missingId;
      }
      return new MealPlannerRecipeChooserBinding((LinearLayout) rootView, toolbar, pbLoading, rvRandomRecipes, rvFavoriteRecipes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
