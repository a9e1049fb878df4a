/*
 * Binds the views of one layout, whose root is a CoordinatorLayout, to final typed fields so
 * callers skip findViewById and casts. inflate creates the tree and hands it to bind. bind looks
 * up each child by resource id in a fixed order and builds the instance only when every one is
 * found; otherwise it throws with the missing id's resource name. The object holds no other state,
 * and the constructor sets every field once.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalravia.discovery.R;

public final class ViewBindingMain implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAddTo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up: bind casts the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBlurred;

  /**
   * Declared as LinearLayoutCompat, so the layout's element with this id must be one, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat pbLoading;

  /**
   * Both RecyclerView fields are found by separate ids; neither is configured here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvSelectedRecipes;

  @NonNull
  public final LinearLayoutCompat selectedRecipesLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvUndoMessage;

  @NonNull
  public final TextView undo;

  @NonNull
  public final LinearLayoutCompat undoLayout;

  /**
   * Kept as a plain View, so bind applies no cast and accepts any view type with this id.
   */
  @NonNull
  public final View vOverlay;

  /**
   * Stores the arguments unchanged; bind is the path that passes only views it has found.
   */
  public ViewBindingMain(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button btnAddTo, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivCover,
      @NonNull ImageView ivCoverBlurred, @NonNull LinearLayoutCompat pbLoading,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvSelectedRecipes,
      @NonNull LinearLayoutCompat selectedRecipesLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle, @NonNull TextView tvUndoMessage,
      @NonNull TextView undo, @NonNull LinearLayoutCompat undoLayout, @NonNull View vOverlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddTo = btnAddTo;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.ivCover = ivCover;
    this.ivCoverBlurred = ivCoverBlurred;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.rvSelectedRecipes = rvSelectedRecipes;
    this.selectedRecipesLayout = selectedRecipesLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvUndoMessage = tvUndoMessage;
    this.undo = undo;
    this.undoLayout = undoLayout;
    this.vOverlay = vOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object that bind received, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ViewBindingMain inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately below, so bind
    // gets the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_discovery_more, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingMain bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id at the view
    // that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are missing
      // only the first is reported.
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddTo;
      Button btnAddTo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddTo == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups; a root of another type throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverBlurred;
      ImageView ivCoverBlurred = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBlurred == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      LinearLayoutCompat pbLoading = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSelectedRecipes;
      RecyclerView rvSelectedRecipes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedRecipes == null) {
        break missingId;
      }

      id = R.id.selectedRecipesLayout;
      LinearLayoutCompat selectedRecipesLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (selectedRecipesLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvUndoMessage;
      TextView tvUndoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUndoMessage == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.undoLayout;
      LinearLayoutCompat undoLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (undoLayout == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      // The only lookup without a cast, matching the field's plain View type.
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is cast again for the root
      // field.
      return new ViewBindingMain((CoordinatorLayout) rootView, appBar, btnAddTo, collapsingToolbar,
          coordinatorLayout, ivCover, ivCoverBlurred, pbLoading, recyclerView, rvSelectedRecipes,
          selectedRecipesLayout, toolbar, tvTitle, tvToolbarTitle, tvUndoMessage, undo, undoLayout,
          vOverlay);
    }
    // Turns the numeric id into its resource name for the message; a NullPointerException is
    // thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
