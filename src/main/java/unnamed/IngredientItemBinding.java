/*
 * Gives typed access to the shopping_list_ingredient_item row: its image, title, product, two
 * price texts, hint icon and checkbox. inflate builds the row and hands it to bind, which looks up
 * the seven children by id in a fixed order and throws on the first one absent. A constructed
 * binding therefore always has all seven, and getRoot returns the LinearLayout that a RecyclerView
 * item holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_ingredient_item: the views its callers read.
 */
public final class IngredientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIngredient;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOffer;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final CheckBox checkbox;

  private IngredientItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIngredient, @NonNull TextView tvTitle, @NonNull TextView tvProduct, @NonNull TextView tvPrice, @NonNull TextView tvPriceOffer, @NonNull ImageView ivHint, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.ivIngredient = ivIngredient;
    this.tvTitle = tvTitle;
    this.tvProduct = tvProduct;
    this.tvPrice = tvPrice;
    this.tvPriceOffer = tvPriceOffer;
    this.ivHint = ivHint;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent is
    // honoured by addView, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.shopping_list_ingredient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientItemBinding bind(@NonNull View rootView) {
    // id carries the id being checked so each failure can name it; e.g. when ivIngredient and
    // tvTitle exist but tvProduct does not, the exception reads "Missing required view with ID: "
    // plus tvProduct's full resource name, and the later four are never searched.
    int id;
    id = R.id.ivIngredient;
    ImageView ivIngredient = ViewBindings.findChildViewById(rootView, id);
    if (ivIngredient == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvProduct;
    TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
    if (tvProduct == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvPrice;
    TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvPrice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvPriceOffer;
    TextView tvPriceOffer = ViewBindings.findChildViewById(rootView, id);
    if (tvPriceOffer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivHint;
    ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
    if (ivHint == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.checkbox;
    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
    if (checkbox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only when all seven lookups succeeded; the cast needs the layout root to be a
    // LinearLayout or throws ClassCastException.
    return new IngredientItemBinding((LinearLayout) rootView, ivIngredient, tvTitle, tvProduct, tvPrice, tvPriceOffer, ivHint, checkbox);
  }
}
