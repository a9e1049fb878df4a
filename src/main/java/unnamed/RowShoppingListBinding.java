/*
 * Binds a shopping-list row layout to typed view references. inflate builds the view tree from
 * row_shopping_list and passes it to bind. bind looks up each required child by id in a fixed
 * order and builds the binding, or throws naming the first id it could not find. The root view
 * must itself be a SwipeRevealLayout, and it is exposed twice, as rootLayout for getRoot and as
 * swipeLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.core.ui.view.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.shoppinglist.R;

public final class RowShoppingListBinding implements ViewBinding {
  /**
   * The same object as swipeLayout, because bind passes the root view for both.
   */
  @NonNull
  public final SwipeRevealLayout rootLayout;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnInviteUser;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout flActionMenu;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout pictures;

  /**
   * The root view itself, not a child looked up by id.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, without checks; bind is the path that ensures none of them is null.
   */
  public RowShoppingListBinding(@NonNull SwipeRevealLayout rootLayout,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnInviteUser,
      @NonNull ConstraintLayout clItem, @NonNull TextView date, @NonNull FrameLayout flActionMenu,
      @NonNull FrameLayout flItem, @NonNull ShapeableImageView ivBackground,
      @NonNull ImageView ivRemove, @NonNull ProgressBar pbLoading, @NonNull LinearLayout pictures,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.btnEdit = btnEdit;
    this.btnInviteUser = btnInviteUser;
    this.clItem = clItem;
    this.date = date;
    this.flActionMenu = flActionMenu;
    this.flItem = flItem;
    this.ivBackground = ivBackground;
    this.ivRemove = ivRemove;
    this.pbLoading = pbLoading;
    this.pictures = pictures;
    this.swipeLayout = swipeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RowShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params while
    // still returning the row itself. When attachToParent is true the row is added explicitly,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShoppingListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that when a lookup returns null and the block breaks, id names the
    // view that was missing.
    int id;
    // Labeled block: a complete pass returns from inside it, and any break falls through to the
    // exception below it.
    missingId: {
      id = R.id.btnEdit;
      // Each child is searched for beneath rootView, and the first missing one ends the search.
      ImageButton btnEdit = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnInviteUser;
      ImageButton btnInviteUser = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnInviteUser == null) {
        break missingId;
      }

      id = R.id.clItem;
      ConstraintLayout clItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.flActionMenu;
      FrameLayout flActionMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flActionMenu == null) {
        break missingId;
      }

      id = R.id.flItem;
      FrameLayout flItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ShapeableImageView ivBackground = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pictures;
      LinearLayout pictures = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      // Cast without a lookup: a root that is not a SwipeRevealLayout fails here with
      // ClassCastException instead of the missing-view exception.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowShoppingListBinding((SwipeRevealLayout) rootView, btnEdit, btnInviteUser,
          clItem, date, flActionMenu, flItem, ivBackground, ivRemove, pbLoading, pictures,
          swipeLayout, title);
    }
    // Turns the failing numeric id into its resource name so the exception message says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
