/*
 * Binds one day of the large week overview. bind looks up the title row's divider, title and add
 * button and then the recipe list, in that order, and stops at the first one that is missing. The
 * three title-row views are grouped into a DayItem, so callers reach them as dayItem.title and the
 * like; the recipe list sits beside it on the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout daily_view: a day of the older large week overview (DailyView), its title row (dayItem:
 * divider, title, add button) and its recipe list.
 */
public final class DailyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DayItem dayItem;

  @NonNull
  public final RecyclerView recyclerView;

  /** The day's title row. */
  public static final class DayItem {
    @NonNull
    public final View ivDivider;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView addButton;

    /**
     * Package-private, so only code in this package can create a DayItem. bind passes it views it
     * has already checked for null.
     */
    DayItem(@NonNull View ivDivider, @NonNull TextView title, @NonNull ImageView addButton) {
      this.ivDivider = ivDivider;
      this.title = title;
      this.addButton = addButton;
    }
  }

  private DailyViewBinding(@NonNull LinearLayout rootView, @NonNull DayItem dayItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dayItem = dayItem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.daily_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDivider;
      View ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The DayItem is built only after all four lookups succeed. The root must be a LinearLayout,
      // or the cast throws.
      return new DailyViewBinding((LinearLayout) rootView, new DayItem(ivDivider, title, addButton), recyclerView);
    }
    // id holds the first id whose lookup failed. For example, it is R.id.addButton when the
    // divider and title exist but the add button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
