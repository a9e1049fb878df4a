/*
 * Binds a FrameLayout tile made of an image, a title and a checkbox. inflate produces the view and
 * passes it to bind. bind resolves the three children in that order and stops with a
 * NullPointerException at the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_select: one favorite's tile in FavoriteSelectAdapter (written with it).
 */
public final class ItemFavoriteSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox checkbox;

  private ItemFavoriteSelectBinding(@NonNull FrameLayout rootView, ImageView ivImage, TextView title, CheckBox checkbox) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.title = title;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tile with no parent, so no container layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static ItemFavoriteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView rather than by the inflater, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is image, title, checkbox. If only the checkbox is absent, the exception
   * message carries the resource name of R.id.checkbox.
   */
  @NonNull
  public static ItemFavoriteSelectBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.ivImage;
    ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.checkbox;
    // The lookup is cast to CheckBox, so a view of another class with this ID throws a
    // ClassCastException here.
    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
    if (checkbox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a FrameLayout or this cast throws.
    return new ItemFavoriteSelectBinding((FrameLayout) rootView, ivImage, title, checkbox);
  }
}
