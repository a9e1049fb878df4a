/*
 * Binds the week overview layout. inflate builds it from R.layout.meal_planner_week_overview and
 * passes the tree to bind, which finds seven views by id in a fixed order and keeps them with the
 * root. A missing view ends the search at once and throws with that view's resource name, so a
 * binding exists only with every view present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding of layout/meal_planner_week_overview, the week overview of the meal planner (compact and
 * large): the fields MealPlannerWeekOverviewBaseFragment and its two subclasses read.
 */
public final class MealPlannerWeekOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnAddTo;

  @NonNull
  public final LinearLayout daysContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button shoppingListButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The constructor is private, so bind is the only way in and no binding is made unless all seven
   * views were found.
   */
  private MealPlannerWeekOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnAddTo, @NonNull LinearLayout daysContainer,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull Button shoppingListButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnAddTo = btnAddTo;
    this.daysContainer = daysContainer;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.shoppingListButton = shoppingListButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerWeekOverviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Adding happens afterwards and only on request,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.meal_planner_week_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerWeekOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break carries the id of the first view not found.
    // The lookups run in field order, from btnAddTo to swipeRefreshLayout, so a layout missing
    // both pbLoading and scrollView reports pbLoading.
    missingId: {
      id = R.id.btnAddTo;
      // findChildViewById returns null when no view with the id is found, which is what each check
      // tests.
      ImageButton btnAddTo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTo == null) {
        break missingId;
      }
      id = R.id.daysContainer;
      LinearLayout daysContainer = ViewBindings.findChildViewById(rootView, id);
      if (daysContainer == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.shoppingListButton;
      Button shoppingListButton = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListButton == null) {
        break missingId;
      }
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      // The root is kept as a FrameLayout; a layout with another top-level view type throws
      // ClassCastException here.
      return new MealPlannerWeekOverviewBinding((FrameLayout) rootView, btnAddTo, daysContainer,
          pbLoading, recyclerView, scrollView, shoppingListButton, swipeRefreshLayout);
    }
    // The full resource name of the missing id goes into the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
