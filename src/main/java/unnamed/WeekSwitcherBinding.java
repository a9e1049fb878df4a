/*
 * Holds typed references to the views of the week switcher layout. The inflate method inflates
 * fragment_meal_planner_week_switcher and hands the root to bind, which looks up each required
 * child by ID and builds the holder. The root ConstraintLayout fills both rootView and
 * linearLayout3. If any child is missing, bind throws a NullPointerException that names the
 * missing resource, so callers get either a full binding or an exception.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.mealplanner.R;

public final class WeekSwitcherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNextWeek;

  @NonNull
  public final ImageButton btnPreviousWeek;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDateRange;

  public WeekSwitcherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnNextWeek,
      @NonNull ImageButton btnPreviousWeek, @NonNull FrameLayout fragment,
      @NonNull ConstraintLayout linearLayout3, @NonNull ProgressBar pbLoading,
      @NonNull ConstraintLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvDateRange) {
    this.rootView = rootView;
    this.btnNextWeek = btnNextWeek;
    this.btnPreviousWeek = btnPreviousWeek;
    this.fragment = fragment;
    this.linearLayout3 = linearLayout3;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvDateRange = tvDateRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater make layout params from the parent without
    // attaching the view; the flag then decides whether to attach. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_meal_planner_week_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSwitcherBinding bind(@NonNull View rootView) {
    // Always holds the ID of the last lookup, so a break from the block below reports exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at the end; only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.btnNextWeek;
      // A view with this ID but a different class would throw ClassCastException here rather than
      // the missing-view error.
      ImageButton btnNextWeek = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnNextWeek == null) {
        break missingId;
      }

      id = R.id.btnPreviousWeek;
      ImageButton btnPreviousWeek = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnPreviousWeek == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (fragment == null) {
        break missingId;
      }

      // The root view itself is the linearLayout3 container.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      id = R.id.pbLoading;
      ProgressBar pbLoading = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(rootView, id));
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (tvDateRange == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as linearLayout3.
      return new WeekSwitcherBinding(linearLayout3, btnNextWeek, btnPreviousWeek,
          fragment, linearLayout3, pbLoading, tabLayout, toolbar, tvDateRange);
    }
    // Resolves the full resource name, e.g. "<package>:id/tvDateRange" when the date range text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
