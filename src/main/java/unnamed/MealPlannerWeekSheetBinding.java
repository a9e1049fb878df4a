/*
 * Binds the week sheet layout. Either inflate overload builds it from
 * R.layout.meal_planner_week_sheet and passes it to bind, which looks up seven text views by id
 * and keeps them with the root. The first absent view stops the lookups and throws with its
 * resource name, so a binding always holds all seven.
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
 * Binding for layout meal_planner_week_sheet: the week's menu.
 */
public final class MealPlannerWeekSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListView;

  @NonNull
  public final TextView tvNormalView;

  @NonNull
  public final TextView tvRefillWeek;

  @NonNull
  public final TextView tvDeleteWeek;

  @NonNull
  public final TextView tvDuplicateWeek;

  @NonNull
  public final TextView tvFillEmptyDays;

  @NonNull
  public final TextView tvShare;

  /**
   * Only bind calls this, after every view has been found.
   */
  private MealPlannerWeekSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvListView, @NonNull TextView tvNormalView, @NonNull TextView tvRefillWeek, @NonNull TextView tvDeleteWeek, @NonNull TextView tvDuplicateWeek, @NonNull TextView tvFillEmptyDays, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvListView = tvListView;
    this.tvNormalView = tvNormalView;
    this.tvRefillWeek = tvRefillWeek;
    this.tvDeleteWeek = tvDeleteWeek;
    this.tvDuplicateWeek = tvDuplicateWeek;
    this.tvFillEmptyDays = tvFillEmptyDays;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealPlannerWeekSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealPlannerWeekSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached first, with the parent used for layout parameters. The
    // root is added by hand only when attachToParent is true, which then requires a parent.
    View root = inflater.inflate(R.layout.meal_planner_week_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealPlannerWeekSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, tvListView first and tvShare last. If tvRefillWeek and
      // tvShare are both absent, id is left at tvRefillWeek and that is what the error names.
      id = R.id.tvListView;
      TextView tvListView = ViewBindings.findChildViewById(rootView, id);
      if (tvListView == null) {
        break missingId;
      }
      id = R.id.tvNormalView;
      TextView tvNormalView = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalView == null) {
        break missingId;
      }
      id = R.id.tvRefillWeek;
      TextView tvRefillWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvRefillWeek == null) {
        break missingId;
      }
      id = R.id.tvDeleteWeek;
      TextView tvDeleteWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteWeek == null) {
        break missingId;
      }
      id = R.id.tvDuplicateWeek;
      TextView tvDuplicateWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicateWeek == null) {
        break missingId;
      }
      id = R.id.tvFillEmptyDays;
      TextView tvFillEmptyDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFillEmptyDays == null) {
        break missingId;
      }
      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a top-level view of another type throws
      // ClassCastException here.
      return new MealPlannerWeekSheetBinding((LinearLayout) rootView, tvListView, tvNormalView, tvRefillWeek, tvDeleteWeek, tvDuplicateWeek, tvFillEmptyDays, tvShare);
    }
    // The id's full resource name, with package, type and entry, goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
