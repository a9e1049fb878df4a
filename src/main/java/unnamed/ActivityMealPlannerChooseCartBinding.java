/*
 * Binds the meal planner cart choice layout without a bind step: the constructor calls
 * findViewById for each of its seven child views on the inflated LinearLayout root. The single
 * inflate overload takes only the inflater, so this class never inflates against or adds to a
 * parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.core.ui.R;

/**
 * Binding for layout activity_meal_planner_choose_cart (MealPlannerChooseCartActivity): the header
 * (holder, toolbar), the recipe grid, the selection strip with its list and add button, the
 * loading spinner.
 */
public final class ActivityMealPlannerChooseCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout holder;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final LinearLayout llSelection;
  @NonNull
  public final RecyclerView rvSelectedRecipes;
  @NonNull
  public final Button addButton;
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Each field takes whatever findViewById returns for its id, searching the root and its
   * descendants. No lookup here throws when an id is absent.
   */
  private ActivityMealPlannerChooseCartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.holder = rootView.findViewById(R.id.holder);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.llSelection = rootView.findViewById(R.id.llSelection);
    this.rvSelectedRecipes = rootView.findViewById(R.id.rvSelectedRecipes);
    this.addButton = rootView.findViewById(R.id.addButton);
    this.pbLoading = rootView.findViewById(R.id.pbLoading);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMealPlannerChooseCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from XML are not applied. The cast needs a
    // LinearLayout root.
    return new ActivityMealPlannerChooseCartBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_meal_planner_choose_cart, null, false));
  }
}
