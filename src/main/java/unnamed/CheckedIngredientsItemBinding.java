/*
 * Wraps the checked-ingredients section of a shopping list: a toggle row with its button, and a
 * list. inflate builds the layout and passes its root to bind. bind looks the three children up
 * one at a time and throws at once, naming the id, when one is absent. Otherwise it returns a
 * binding whose fields stay fixed for the life of that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_checked_ingredients_item: the views its callers read.
 */
public final class CheckedIngredientsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toggle;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final RecyclerView recyclerView;

  private CheckedIngredientsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toggle, @NonNull ImageView toggleButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.toggleButton = toggleButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching.
   */
  @NonNull
  public static CheckedIngredientsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedIngredientsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the section's own root for bind; when attaching
    // is requested, addView does it below, and then parent must not be null.
    View root = inflater.inflate(R.layout.shopping_list_checked_ingredients_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedIngredientsItemBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id, so the resource name in a thrown message is always that of the
    // view just looked up.
    int id;
    // Checks run toggle, then toggleButton, then recyclerView, and the first missing one ends the
    // method.
    id = R.id.toggle;
    LinearLayout toggle = ViewBindings.findChildViewById(rootView, id);
    if (toggle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.toggleButton;
    ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
    if (toggleButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new CheckedIngredientsItemBinding((LinearLayout) rootView, toggle, toggleButton, recyclerView);
  }
}
