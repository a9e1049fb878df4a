/*
 * Binds the reminder step's LinearLayout root to its toolbar, progress indicator, time field and
 * two buttons. Callers either inflate through one of the two overloads or bind an existing view.
 * bind resolves the five children in order and constructs the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first absent id.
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
 * Binding for layout fragment_meal_planner_onboarding_reminder: the planning reminder's time and its save/off buttons (MealPlannerOnboardingReminderFragment).
 */
public final class FragmentMealPlannerOnboardingReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Typed as TextView, so any TextView subclass under the timeField id satisfies bind; a view of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final TextView timeField;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button resetButton;

  /**
   * Reachable only from bind, after all five lookups have returned non-null views.
   */
  private FragmentMealPlannerOnboardingReminderBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressIndicator, @NonNull TextView timeField, @NonNull Button saveButton, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.timeField = timeField;
    this.saveButton = saveButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMealPlannerOnboardingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMealPlannerOnboardingReminderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, addView attaches the root
    // afterwards and fails with a NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_meal_planner_onboarding_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMealPlannerOnboardingReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a layout with toolbar and progressIndicator but no timeField breaks out with id =
    // R.id.timeField. saveButton and resetButton are then never looked up.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      id = R.id.timeField;
      TextView timeField = ViewBindings.findChildViewById(rootView, id);
      if (timeField == null) {
        break missingId;
      }
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }
      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new FragmentMealPlannerOnboardingReminderBinding((LinearLayout) rootView, toolbar, progressIndicator, timeField, saveButton, resetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
