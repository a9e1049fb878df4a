/*
 * Gives typed references to the utensil image and utensil name text of the recipe detail row
 * layout, and to its ConstraintLayout root. inflate creates the row and passes it to bind. bind
 * finds both children by id, image first, and throws a NullPointerException carrying the resource
 * name of the first one missing.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.app.zalravia.R;

public final class RecipeDetailCookingUtensilBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView utensilImage;

  @NonNull
  public final TextView tvCookingUtensil;

  public RecipeDetailCookingUtensilBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView utensilImage, @NonNull TextView tvCookingUtensil) {
    this.rootView = rootView;
    this.utensilImage = utensilImage;
    this.tvCookingUtensil = tvCookingUtensil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeDetailCookingUtensilBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row's own root. addView then attaches it, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_recipe_detail_cooking_utensil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeDetailCookingUtensilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is looked up under the layout id imageView3 but stored as utensilImage, so a
      // renamed layout id must be changed here as well.
      id = R.id.imageView3;
      ShapeableImageView utensilImage = ViewBindings.findChildViewById(rootView, id);
      if (utensilImage == null) {
        break missingId;
      }

      id = R.id.tvCookingUtensil;
      TextView tvCookingUtensil = ViewBindings.findChildViewById(rootView, id);
      if (tvCookingUtensil == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root element is not a ConstraintLayout.
      return new RecipeDetailCookingUtensilBinding((ConstraintLayout) rootView, utensilImage,
          tvCookingUtensil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
