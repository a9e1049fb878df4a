/*
 * Binds the layout whose three text buttons add a recipe, a theme or a favourite. bind looks each
 * button up in turn and, if all three exist, builds the binding around the LinearLayout root.
 * inflate creates the view tree first and then hands it to bind.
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
 * Binding for layout bottom_sheet_add: what a recipe list adds to the meal plan.
 */
public final class BottomSheetAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addRecipeButton;

  @NonNull
  public final TextView addThemeButton;

  @NonNull
  public final TextView addFromFavoritesButton;

  /**
   * Private, so instances come only from bind, after each view has been checked.
   */
  private BottomSheetAddBinding(@NonNull LinearLayout rootView, @NonNull TextView addRecipeButton, @NonNull TextView addThemeButton, @NonNull TextView addFromFavoritesButton) {
    this.rootView = rootView;
    this.addRecipeButton = addRecipeButton;
    this.addThemeButton = addThemeButton;
    this.addFromFavoritesButton = addFromFavoritesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The root is added
    // afterwards when requested, and bind runs on it either way.
    View root = inflater.inflate(R.layout.bottom_sheet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addRecipeButton;
      TextView addRecipeButton = ViewBindings.findChildViewById(rootView, id);
      if (addRecipeButton == null) {
        break missingId;
      }
      id = R.id.addThemeButton;
      TextView addThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (addThemeButton == null) {
        break missingId;
      }
      id = R.id.addFromFavoritesButton;
      TextView addFromFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (addFromFavoritesButton == null) {
        break missingId;
      }
      return new BottomSheetAddBinding((LinearLayout) rootView, addRecipeButton, addThemeButton, addFromFavoritesButton);
    }
    // Reached only through a break, when id holds the first missing view's id. For example, if the
    // recipe button is found but the theme button is not, id is the theme button's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
