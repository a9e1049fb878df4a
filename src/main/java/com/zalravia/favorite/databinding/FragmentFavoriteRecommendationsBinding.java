/*
 * Binds the recommendations screen's layout. The root is a CoordinatorLayout holding the app bar
 * views (cover, blurred cover, title, toolbar, collapsed title), the recipe list with its progress
 * bar, the selected-recipes views with their own list and add button, and the undo views. inflate
 * loads the layout unattached, adds it to the parent on request, and passes the root to bind. bind
 * looks up the fourteen child views in field order and builds the binding only when every lookup
 * succeeds. If any view is missing, it throws instead.
 */
package com.zalravia.favorite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.favorite.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/** A view binding of layout 'fragment_favorite_recommendations.xml' (the favorites' recommendations screen). */
public final class FragmentFavoriteRecommendationsBinding implements ViewBinding {
  /**
   * This is the view that bind was given, cast to CoordinatorLayout; getRoot returns it unchanged.
   */
  @NonNull private final CoordinatorLayout rootView;
  /**
   * Each child field is set once by the constructor from a lookup that bind has already checked
   * for null. A built binding therefore never holds a null view.
   */
  @NonNull public final AppBarLayout appBar;
  @NonNull public final ImageView ivCover;
  @NonNull public final ImageView ivCoverBlurred;
  @NonNull public final TextView title;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView collapsedTitle;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final ProgressBar pbLoading;
  @NonNull public final LinearLayout selectedRecipesLayout;
  @NonNull public final RecyclerView rvSelectedRecipes;
  @NonNull public final Button addButton;
  @NonNull public final LinearLayoutCompat undoLayout;
  @NonNull public final TextView tvUndoMessage;
  @NonNull public final TextView undo;

  /**
   * Private, so the only way to get a binding is through bind after all fourteen lookups have
   * passed.
   */
  private FragmentFavoriteRecommendationsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView ivCover, @NonNull ImageView ivCoverBlurred, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView collapsedTitle, @NonNull RecyclerView recyclerView, @NonNull ProgressBar pbLoading, @NonNull LinearLayout selectedRecipesLayout, @NonNull RecyclerView rvSelectedRecipes, @NonNull Button addButton, @NonNull LinearLayoutCompat undoLayout, @NonNull TextView tvUndoMessage, @NonNull TextView undo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivCover = ivCover;
    this.ivCoverBlurred = ivCoverBlurred;
    this.title = title;
    this.toolbar = toolbar;
    this.collapsedTitle = collapsedTitle;
    this.recyclerView = recyclerView;
    this.pbLoading = pbLoading;
    this.selectedRecipesLayout = selectedRecipesLayout;
    this.rvSelectedRecipes = rvSelectedRecipes;
    this.addButton = addButton;
    this.undoLayout = undoLayout;
    this.tvUndoMessage = tvUndoMessage;
    this.undo = undo;
  }

  @Override @NonNull public CoordinatorLayout getRoot() { return rootView; }

  /**
   * There is no parentless overload here, so callers pass parent explicitly, either null or not. A
   * non-null parent supplies the root's layout params even when attachToParent is false. A null
   * parent together with attachToParent true fails at addView.
   */
  @NonNull public static FragmentFavoriteRecommendationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_recommendations, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static FragmentFavoriteRecommendationsBinding bind(@NonNull View rootView) {
    // id keeps the id of the latest lookup, so when the block breaks it names the view that was
    // missing.
    int id;
    missingId: {
      // No view in this layout is optional. The first lookup that fails stops the rest, so when
      // several views are missing the exception names only the earliest of them in this order.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) break missingId;
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) break missingId;
      id = R.id.ivCoverBlurred;
      ImageView ivCoverBlurred = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBlurred == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.collapsedTitle;
      TextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) break missingId;
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) break missingId;
      id = R.id.selectedRecipesLayout;
      LinearLayout selectedRecipesLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecipesLayout == null) break missingId;
      id = R.id.rvSelectedRecipes;
      RecyclerView rvSelectedRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedRecipes == null) break missingId;
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) break missingId;
      id = R.id.undoLayout;
      LinearLayoutCompat undoLayout = ViewBindings.findChildViewById(rootView, id);
      if (undoLayout == null) break missingId;
      id = R.id.tvUndoMessage;
      TextView tvUndoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUndoMessage == null) break missingId;
      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) break missingId;
      // The cast needs rootView to be the layout's CoordinatorLayout root; any other view type
      // fails here with a ClassCastException.
      return new FragmentFavoriteRecommendationsBinding((CoordinatorLayout) rootView, appBar, ivCover, ivCoverBlurred, title, toolbar, collapsedTitle, recyclerView, pbLoading, selectedRecipesLayout, rvSelectedRecipes, addButton, undoLayout, tvUndoMessage, undo);
    }
    // The message ends with the full resource name, in package:id/entry form, of the id that
    // caused the break.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
