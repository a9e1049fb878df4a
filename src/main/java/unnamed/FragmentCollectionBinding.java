/*
 * Wraps an inflated fragment_collection view tree and holds typed references to its root and
 * fourteen child views, so callers avoid repeated lookups. Creation runs inflate, then bind.
 * inflate builds the tree, optionally attaches it to a parent, and hands the root to bind. bind
 * finds each required child by id and fails fast on the first one that is absent. Every public
 * field is final and set once in the private constructor, so each new inflation needs a fresh
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalravia.core.ui.R;

/**
 * Binding for layout fragment_collection: a collection's screen (CollectionFragment). The root is the coordinator the snackbars use.
 */
public final class FragmentCollectionBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same object as coordinator because the constructor assigns both from
   * one argument.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBlurred;

  @NonNull
  public final EditText etCollectionName;

  @NonNull
  public final TextView collectionInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoadingCircle;

  @NonNull
  public final LinearLayout llSelection;

  @NonNull
  public final RecyclerView rvSelectedRecipes;

  @NonNull
  public final Button addButton;

  /**
   * Performs no null checks of its own; the non-null fields rely on bind having rejected every
   * missing view first. Being private, bind is the only way to build an instance.
   */
  private FragmentCollectionBinding(@NonNull CoordinatorLayout rootView, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView ivCover, ImageView ivCoverBlurred, EditText etCollectionName, TextView collectionInfo, Toolbar toolbar, TextView tvToolbarTitle, RecyclerView recyclerView, ProgressBar pbLoading, ProgressBar pbLoadingCircle, LinearLayout llSelection, RecyclerView rvSelectedRecipes, Button addButton) {
    this.rootView = rootView;
    // coordinator is not looked up by id: the root itself is exposed under this second name, so
    // coordinator and getRoot() are always the same object.
    this.coordinator = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.ivCover = ivCover;
    this.ivCoverBlurred = ivCoverBlurred;
    this.etCollectionName = etCollectionName;
    this.collectionInfo = collectionInfo;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.recyclerView = recyclerView;
    this.pbLoading = pbLoading;
    this.pbLoadingCircle = pbLoadingCircle;
    this.llSelection = llSelection;
    this.rvSelectedRecipes = rvSelectedRecipes;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received, cast once when the binding was built.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout
    // parameters and the returned view is the layout's own root rather than the parent; the add is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      // A null parent throws NullPointerException here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when one fails, the exception message names
    // exactly the view that was missing.
    int id = 0;
    id = R.id.appBar;
    // findChildViewById returns null rather than throwing when no view under rootView has this id,
    // hence the explicit check.
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      // getResourceName turns the int id into its package-qualified name, so a missing appBar
      // yields the fixed prefix followed by that id/appBar resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Lookups run in a fixed order and stop at the first absent view: with both appBar and
    // collapsingToolbar missing, only appBar is reported.
    id = R.id.collapsingToolbar;
    CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
    if (collapsingToolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivCover;
    ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivCoverBlurred;
    ImageView ivCoverBlurred = ViewBindings.findChildViewById(rootView, id);
    if (ivCoverBlurred == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.etCollectionName;
    EditText etCollectionName = ViewBindings.findChildViewById(rootView, id);
    if (etCollectionName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.collectionInfo;
    TextView collectionInfo = ViewBindings.findChildViewById(rootView, id);
    if (collectionInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvToolbarTitle;
    TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvToolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.pbLoading;
    ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
    if (pbLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.pbLoadingCircle;
    ProgressBar pbLoadingCircle = ViewBindings.findChildViewById(rootView, id);
    if (pbLoadingCircle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.llSelection;
    LinearLayout llSelection = ViewBindings.findChildViewById(rootView, id);
    if (llSelection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rvSelectedRecipes;
    RecyclerView rvSelectedRecipes = ViewBindings.findChildViewById(rootView, id);
    if (rvSelectedRecipes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.addButton;
    Button addButton = ViewBindings.findChildViewById(rootView, id);
    if (addButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
    // ClassCastException here, after all the children were found.
    return new FragmentCollectionBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, ivCover, ivCoverBlurred, etCollectionName, collectionInfo, toolbar, tvToolbarTitle, recyclerView, pbLoading, pbLoadingCircle, llSelection, rvSelectedRecipes, addButton);
  }
}
