/*
 * Binds the shopping list's total price row. inflate creates the layout and passes its root to
 * bind, which finds the label and value TextViews and keeps them as fields beside the LinearLayout
 * root.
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
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_price_item: the views its callers read.
 */
public final class PriceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalPriceLabel;

  @NonNull
  public final TextView tvTotalPrice;

  private PriceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalPriceLabel, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.tvTotalPriceLabel = tvTotalPriceLabel;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the view unattached while parent still provides layout parameters. The
    // explicit addView below does the attaching, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.shopping_list_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tvTotalPriceLabel;
    TextView tvTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
    // A missing label throws before tvTotalPrice is looked up, and the message carries the
    // resource name of tvTotalPriceLabel.
    if (tvTotalPriceLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvTotalPrice;
    TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvTotalPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new PriceItemBinding((LinearLayout) rootView, tvTotalPriceLabel, tvTotalPrice);
  }
}
