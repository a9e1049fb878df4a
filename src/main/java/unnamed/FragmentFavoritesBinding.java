/*
 * Wraps the fragment_favorites tree in typed references: fifteen child views plus a nested binding
 * for the empty-state include. inflate builds the tree, optionally attaches it to parent, and
 * passes the root to bind. bind looks each child up by id in a fixed order and throws on the first
 * required one that is missing. clContent is the only lookup with no check, so it alone may be
 * null; every other field is non-null once bind returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalravia.core.ui.R;

/**
 * Binding for layout fragment_favorites: the favorites tab (FavoritesFragment).
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * Backs getRoot; its CoordinatorLayout type comes from the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nullable because bind never checks it: when the layout has no view with this id, the field is
   * null and callers must test it before use.
   */
  @Nullable
  public final ConstraintLayout clContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final EditText etSearch;

  /**
   * btnSearch and btnClear are typed as ImageView, so the layout must declare an ImageView or
   * subclass for these ids or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A child binding, not a view: LayoutFavoritesEmptyBinding.bind builds it from the view found
   * under R.id.llEmpty.
   */
  @NonNull
  public final LayoutFavoritesEmptyBinding llEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoadingCircle;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final FloatingActionButton fabFilter;

  @NonNull
  public final LinearLayout llSelection;

  @NonNull
  public final RecyclerView rvSelectedRecipes;

  @NonNull
  public final Button btnAddRecipes;

  /**
   * Private and unchecked; bind supplies every argument, and only clContent may arrive null.
   */
  private FragmentFavoritesBinding(@NonNull CoordinatorLayout rootView, ConstraintLayout clContent, Toolbar toolbar, TextView tvHeaderTitle, EditText etSearch, ImageView btnSearch, ImageView btnClear, RecyclerView recyclerView, LayoutFavoritesEmptyBinding llEmpty, ProgressBar pbLoading, ProgressBar pbLoadingCircle, FrameLayout flLoadingContainer, LottieAnimationView lottieAnimation, FloatingActionButton fabFilter, LinearLayout llSelection, RecyclerView rvSelectedRecipes, Button btnAddRecipes) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.toolbar = toolbar;
    this.tvHeaderTitle = tvHeaderTitle;
    this.etSearch = etSearch;
    this.btnSearch = btnSearch;
    this.btnClear = btnClear;
    this.recyclerView = recyclerView;
    this.llEmpty = llEmpty;
    this.pbLoading = pbLoading;
    this.pbLoadingCircle = pbLoadingCircle;
    this.flLoadingContainer = flLoadingContainer;
    this.lottieAnimation = lottieAnimation;
    this.fabFilter = fabFilter;
    this.llSelection = llSelection;
    this.rvSelectedRecipes = rvSelectedRecipes;
    this.btnAddRecipes = btnAddRecipes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the layout root; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that a failed check names it in the exception.
    int id = 0;
    id = R.id.clContent;
    // No null check follows: a missing clContent simply stays null and binding continues.
    ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      // The message is the fixed prefix plus getResourceName's package-qualified name, so a
      // missing toolbar reports its id/toolbar resource.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvHeaderTitle;
    TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvHeaderTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.etSearch;
    EditText etSearch = ViewBindings.findChildViewById(rootView, id);
    if (etSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnSearch;
    ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
    if (btnSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnClear;
    ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
    if (btnClear == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The include is found as a plain View first, so a missing include is reported with the
    // llEmpty id before the nested binding is attempted.
    id = R.id.llEmpty;
    View llEmptyView = ViewBindings.findChildViewById(rootView, id);
    if (llEmptyView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Any failure inside this nested bind comes from LayoutFavoritesEmptyBinding rather than from
    // the checks in this method, and happens before pbLoading is looked up.
    LayoutFavoritesEmptyBinding llEmpty = LayoutFavoritesEmptyBinding.bind(llEmptyView);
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
    id = R.id.flLoadingContainer;
    FrameLayout flLoadingContainer = ViewBindings.findChildViewById(rootView, id);
    if (flLoadingContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.lottieAnimation;
    LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
    if (lottieAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.fabFilter;
    FloatingActionButton fabFilter = ViewBindings.findChildViewById(rootView, id);
    if (fabFilter == null) {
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
    id = R.id.btnAddRecipes;
    Button btnAddRecipes = ViewBindings.findChildViewById(rootView, id);
    if (btnAddRecipes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout; it
    // runs only after every required child was found.
    return new FragmentFavoritesBinding((CoordinatorLayout) rootView, clContent, toolbar, tvHeaderTitle, etSearch, btnSearch, btnClear, recyclerView, llEmpty, pbLoading, pbLoadingCircle, flLoadingContainer, lottieAnimation, fabFilter, llSelection, rvSelectedRecipes, btnAddRecipes);
  }
}
