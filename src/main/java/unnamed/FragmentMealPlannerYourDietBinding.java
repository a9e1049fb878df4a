/*
 * Binds the your-diet screen's LinearLayout root to a toolbar, a progress bar, a body text, a
 * DietView, an acknowledgment text and a button. Both inflate overloads reach bind. bind resolves
 * the six children in order and builds the binding only if all exist; otherwise it throws naming
 * the first missing id.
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
import com.zalravia.mealplanner.onboarding.dietselection.DietView;

/**
 * Binding for layout fragment_meal_planner_your_diet: the chosen diet shown again with its acknowledgment (MealPlannerYourDietFragment).
 */
public final class FragmentMealPlannerYourDietBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBody;

  /**
   * DietView comes from the onboarding dietselection package. bind requires the view found under
   * the dietView id to be of that type.
   */
  @NonNull
  public final DietView dietView;

  @NonNull
  public final TextView tvAcknowledgment;

  @NonNull
  public final Button button;

  /**
   * Private: bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private FragmentMealPlannerYourDietBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView tvBody, @NonNull DietView dietView, @NonNull TextView tvAcknowledgment, @NonNull Button button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.tvBody = tvBody;
    this.dietView = dietView;
    this.tvAcknowledgment = tvAcknowledgment;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMealPlannerYourDietBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMealPlannerYourDietBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root. If attachToParent is true, addView
    // attaches it, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meal_planner_your_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMealPlannerYourDietBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tvBody is found but dietView is not, the block breaks with id = R.id.dietView,
    // and tvAcknowledgment and button are skipped.
    missingId: {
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
      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }
      id = R.id.dietView;
      // If the view under this id is not a DietView, the implied cast throws ClassCastException
      // instead of the missing-id error.
      DietView dietView = ViewBindings.findChildViewById(rootView, id);
      if (dietView == null) {
        break missingId;
      }
      id = R.id.tvAcknowledgment;
      TextView tvAcknowledgment = ViewBindings.findChildViewById(rootView, id);
      if (tvAcknowledgment == null) {
        break missingId;
      }
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // Needs a LinearLayout root; any other root type fails the cast.
      return new FragmentMealPlannerYourDietBinding((LinearLayout) rootView, toolbar, progressBar, tvBody, dietView, tvAcknowledgment, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
