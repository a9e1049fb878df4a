/*
 * Holds the views of the shopping_list_ingredient_category_item layout so they can be read without
 * repeated lookups. Both inflate overloads end in bind, which finds the divider and tvCategory
 * children by id and throws with the missing id's resource name. The private constructor is
 * reached only through bind, so each field is set once and never null.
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
 * Binding for layout shopping_list_ingredient_category_item: the views its callers read.
 */
public final class IngredientCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCategory;

  private IngredientCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any container,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientCategoryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then attaches by
    // hand; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.shopping_list_ingredient_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.divider;
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvCategory;
    TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
    if (tvCategory == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast needs the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new IngredientCategoryItemBinding((LinearLayout) rootView, divider, tvCategory);
  }
}
