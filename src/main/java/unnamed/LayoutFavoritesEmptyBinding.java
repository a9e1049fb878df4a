/*
 * Binds the favorites empty state: a LinearLayout root with a title, a description and two
 * TextViews used as buttons. Both inflate overloads end in bind, which resolves the four views in
 * order. bind throws on the first view that is missing, naming its id, and builds the binding only
 * when all four are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout layout_favorites_empty: the favorites tab's empty state (FragmentFavoritesBinding.llEmpty).
 */
public final class LayoutFavoritesEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView btnDailyRecipes;

  @NonNull
  public final TextView btnMatchGame;

  private LayoutFavoritesEmptyBinding(@NonNull LinearLayout rootView, TextView tvTitle, TextView tvDescription, TextView btnDailyRecipes, TextView btnMatchGame) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnDailyRecipes = btnDailyRecipes;
    this.btnMatchGame = btnMatchGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no params from a parent. Attaching is
    // off, so no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so this returns the layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_favorites_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so each throw names the view just searched. For
    // example, with tvTitle and tvDescription found and btnDailyRecipes absent, the message names
    // R.id.btnDailyRecipes and btnMatchGame is never looked up.
    int id = 0;
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnDailyRecipes;
    TextView btnDailyRecipes = ViewBindings.findChildViewById(rootView, id);
    if (btnDailyRecipes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnMatchGame;
    TextView btnMatchGame = ViewBindings.findChildViewById(rootView, id);
    if (btnMatchGame == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast runs last, so a root of another type fails only after all four views have been
    // found.
    return new LayoutFavoritesEmptyBinding((LinearLayout) rootView, tvTitle, tvDescription, btnDailyRecipes, btnMatchGame);
  }
}
