/*
 * Holds the recipe_menu_bottom_sheet layout's root LinearLayout and its three option TextViews, so
 * callers read fields instead of looking views up. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id in a fixed order and throws when any one of them
 * is absent, so a returned binding always has every field set.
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

import com.zalravia.shoppinglist.R;

/**
 * Binding for layout recipe_menu_bottom_sheet (the fields its callers read).
 */
public final class RecipeMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addToListOption;

  @NonNull
  public final TextView deleteItemsOption;

  @NonNull
  public final TextView showItemsOption;

  public RecipeMenuBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView addToListOption, @NonNull TextView deleteItemsOption, @NonNull TextView showItemsOption) {
    this.rootView = rootView;
    this.addToListOption = addToListOption;
    this.deleteItemsOption = deleteItemsOption;
    this.showItemsOption = showItemsOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the layout params. The view is
    // added by hand only when asked, and bind then runs on the new root either way.
    View root = inflater.inflate(R.layout.recipe_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeMenuBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. For example, if deleteItemsOption is absent, the first check passed and id is
    // R.id.deleteItemsOption.
    missingId: {
      id = R.id.addToListOption;
      TextView addToListOption = ViewBindings.findChildViewById(rootView, id);
      if (addToListOption == null) {
        break missingId;
      }

      id = R.id.deleteItemsOption;
      TextView deleteItemsOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteItemsOption == null) {
        break missingId;
      }

      id = R.id.showItemsOption;
      TextView showItemsOption = ViewBindings.findChildViewById(rootView, id);
      if (showItemsOption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RecipeMenuBottomSheetBinding((LinearLayout) rootView, addToListOption, deleteItemsOption, showItemsOption);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
