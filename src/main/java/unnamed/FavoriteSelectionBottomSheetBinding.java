/*
 * Binds the favorite_selection_bottom_sheet layout: a LinearLayout holding the add-to-collection,
 * add-to-shopping-list and remove buttons, all TextViews. inflate creates the view, attaches it
 * only on request, and passes it to bind. bind finds each button by id and throws as soon as one
 * cannot be found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout favorite_selection_bottom_sheet: the actions sheet for selected favorites.
 */
public final class FavoriteSelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToCollectionButton;

  @NonNull
  public final TextView addToShoppingListButton;

  @NonNull
  public final TextView removeButton;

  private FavoriteSelectionBottomSheetBinding(@NonNull LinearLayout rootView, TextView addToCollectionButton, TextView addToShoppingListButton, TextView removeButton) {
    this.rootView = rootView;
    this.addToCollectionButton = addToCollectionButton;
    this.addToShoppingListButton = addToShoppingListButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root keeps only the layout params from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens in the next step, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favorite_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteSelectionBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup below sets id first, so the exception always reports the view just searched for.
    int id = 0;
    id = R.id.addToCollectionButton;
    TextView addToCollectionButton = ViewBindings.findChildViewById(rootView, id);
    // This check fails right away instead of breaking to a shared error path. The first absent
    // button is the one reported: addToCollectionButton, then addToShoppingListButton, then
    // removeButton.
    if (addToCollectionButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.addToShoppingListButton;
    TextView addToShoppingListButton = ViewBindings.findChildViewById(rootView, id);
    if (addToShoppingListButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.removeButton;
    TextView removeButton = ViewBindings.findChildViewById(rootView, id);
    if (removeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast to LinearLayout. A root of another type throws a ClassCastException after
    // all three buttons have been found.
    return new FavoriteSelectionBottomSheetBinding((LinearLayout) rootView, addToCollectionButton, addToShoppingListButton, removeButton);
  }
}
