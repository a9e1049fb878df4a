/*
 * Binds the shopping_list_detail layout: a CoordinatorLayout root holding the app bar, toolbar,
 * retailer tabs, the cart and suggestion lists, a search field, a bottom bar and sheet, three
 * buttons, an overlay, a progress bar and two snackbar anchors. inflate inflates the layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and stops at the first
 * missing one. Callers read the public final fields; snackbarContainer and rootView are the same
 * root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.zalravia.core.ui.view.SlidingTabLayout;

import com.zalravia.shoppinglist.R;

/**
 * Binding for layout shopping_list_detail (the fields its callers read).
 */
public final class ShoppingListDetailBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, rootView is public, so the root is reachable both
   * through this field and through getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final Button btnAddIngredient;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final RecyclerView cartRecyclerView;

  /**
   * Both snackbar anchors are typed as plain View, so bind accepts any view class under their ids;
   * it checks only that they are present.
   */
  @NonNull
  public final View errorSnackbarAnchor;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View overlay;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final View shareSnackbarAnchor;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  /**
   * Not a child: bind fills this field with the root itself, so it and rootView refer to the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  public ShoppingListDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout bottomSheet, @NonNull Button btnAddIngredient, @NonNull Button btnCancel, @NonNull ImageButton btnDelete, @NonNull RecyclerView cartRecyclerView, @NonNull View errorSnackbarAnchor, @NonNull EditText etSearch, @NonNull View overlay, @NonNull ProgressBar progressView, @NonNull View shareSnackbarAnchor, @NonNull SlidingTabLayout slidingTabLayout, @NonNull CoordinatorLayout snackbarContainer, @NonNull RecyclerView suggestionsRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.bottomSheet = bottomSheet;
    this.btnAddIngredient = btnAddIngredient;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.cartRecyclerView = cartRecyclerView;
    this.errorSnackbarAnchor = errorSnackbarAnchor;
    this.etSearch = etSearch;
    this.overlay = overlay;
    this.progressView = progressView;
    this.shareSnackbarAnchor = shareSnackbarAnchor;
    this.slidingTabLayout = slidingTabLayout;
    this.snackbarContainer = snackbarContainer;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach false makes the call return the layout's own root for bind to cast; attaching, when
    // asked for, is done with addView.
    View root = inflater.inflate(R.layout.shopping_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared throw below; id holds the id of
    // the lookup that just failed.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnAddIngredient;
      Button btnAddIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIngredient == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cartRecyclerView;
      RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorSnackbarAnchor;
      View errorSnackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (errorSnackbarAnchor == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.shareSnackbarAnchor;
      View shareSnackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (shareSnackbarAnchor == null) {
        break missingId;
      }

      id = R.id.slidingTabLayout;
      SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing and does not change id.
      // If the root is not a CoordinatorLayout, this cast throws ClassCastException here, before
      // the remaining lookups run.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;
      id = R.id.suggestionsRecyclerView;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Swapping two of the same type, such as the
      // two Buttons or the two RecyclerViews, would still compile but bind the wrong views.
      return new ShoppingListDetailBinding((CoordinatorLayout) rootView, appBar, bottomBar, bottomSheet, btnAddIngredient, btnCancel, btnDelete, cartRecyclerView, errorSnackbarAnchor, etSearch, overlay, progressView, shareSnackbarAnchor, slidingTabLayout, snackbarContainer, suggestionsRecyclerView, toolbar);
    }
    // For example, a layout without suggestionsRecyclerView passes every earlier lookup and then
    // breaks with id set to that id, so the message names suggestionsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
