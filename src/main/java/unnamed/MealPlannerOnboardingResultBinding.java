/*
 * Ties the meal_planner_onboarding_result layout to typed fields. bind looks up, in this order, a
 * toolbar, two progress bars, two text views and a button below a LinearLayout root, and builds
 * the binding only when all six are present. Both inflate forms end in bind, so a missing view
 * throws a NullPointerException naming its id before any field can be read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout meal_planner_onboarding_result: whether enough recipes match the answers (MealPlannerOnboardingResultFragment).
 */
public final class MealPlannerOnboardingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * progressBar and pbLoading are separate ProgressBar fields with their own ids, and nothing here
   * gives either one a role.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Typed as Button, so a view with this id of another type fails the implicit cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final Button btnConfirm;

  private MealPlannerOnboardingResultBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ProgressBar pbLoading, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.pbLoading = pbLoading;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerOnboardingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlannerOnboardingResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching happens through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meal_planner_onboarding_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerOnboardingResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run top to bottom. If the layout has toolbar and progressBar but no tvTitle,
      // the block is left with id set to tvTitle, and the later views are never searched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all six lookups succeed.
      return new MealPlannerOnboardingResultBinding((LinearLayout) rootView, toolbar, progressBar, tvTitle, tvDescription, pbLoading, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
