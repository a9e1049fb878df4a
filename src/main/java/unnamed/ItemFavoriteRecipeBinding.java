/*
 * Binds a FrameLayout tile with a recipe image, a title, a total time, a select icon, a type icon
 * and a label, and gives callers a typed handle to each of the six. inflate creates the view and
 * passes it to bind. bind checks the six IDs in field order and throws on the first one that is
 * absent, so a partly built binding is never returned. An instance only holds these references and
 * never reassigns them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_recipe: a favorite recipe tile of the favorites list (FavoriteListAdapter, RecipeViewHolder).
 */
public final class ItemFavoriteRecipeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRecipeImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivRtype;

  @NonNull
  public final TextView tvLabel;

  private ItemFavoriteRecipeBinding(@NonNull FrameLayout rootView, ImageView ivRecipeImage, TextView title, TextView totalTime, ImageView ivSelect, ImageView ivRtype, TextView tvLabel) {
    this.rootView = rootView;
    this.ivRecipeImage = ivRecipeImage;
    this.title = title;
    this.totalTime = totalTime;
    this.ivSelect = ivSelect;
    this.ivRtype = ivRtype;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tile that is not attached to anything; the caller adds getRoot to a container later.
   */
  @NonNull
  public static ItemFavoriteRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteRecipeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attaching is requested, addView does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_favorite_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteRecipeBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.ivRecipeImage;
    // Each lookup is cast to the variable's type, so a view of a different class under one of
    // these IDs throws a ClassCastException instead of the missing-view exception.
    ImageView ivRecipeImage = ViewBindings.findChildViewById(rootView, id);
    if (ivRecipeImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The checks run in a fixed order, so if both title and tvLabel were missing, only title would
    // be reported.
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.totalTime;
    TextView totalTime = ViewBindings.findChildViewById(rootView, id);
    if (totalTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivSelect;
    ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
    if (ivSelect == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivRtype;
    ImageView ivRtype = ViewBindings.findChildViewById(rootView, id);
    if (ivRtype == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvLabel;
    TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
    if (tvLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the inflated root to be a FrameLayout; any other root type throws a
    // ClassCastException here.
    return new ItemFavoriteRecipeBinding((FrameLayout) rootView, ivRecipeImage, title, totalTime, ivSelect, ivRtype, tvLabel);
  }
}
