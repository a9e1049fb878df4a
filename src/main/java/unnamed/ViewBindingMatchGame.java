/*
 * Binds one layout whose root is a DrawerLayout to final typed view fields. inflate creates the
 * tree and passes its root to bind. bind searches the children by id in a fixed order and returns
 * a new instance only if all eleven are found; otherwise it throws, naming the first missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalravia.favorite.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ViewBindingMatchGame implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  /**
   * CardStackView comes from an external library and is cast the same way as the platform views.
   */
  @NonNull
  public final CardStackView cardStackView;

  /**
   * Same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView faLike;

  @NonNull
  public final AppCompatImageView faPass;

  @NonNull
  public final ConstraintLayout holder;

  /**
   * Typed as ProgressBar here, so the layout's view with this id must be a ProgressBar or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * A plain View, so any view class with this id binds.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only assigns fields; nothing checks the arguments, so callers other than bind must supply the
   * views themselves.
   */
  public ViewBindingMatchGame(@NonNull DrawerLayout rootView,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull CardStackView cardStackView,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatImageView faLike,
      @NonNull AppCompatImageView faPass, @NonNull ConstraintLayout holder,
      @NonNull ProgressBar pbLoading, @NonNull View separator, @NonNull Toolbar toolbar,
      @NonNull TextView tvBody, @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cardStackView = cardStackView;
    this.drawerLayout = drawerLayout;
    this.faLike = faLike;
    this.faPass = faPass;
    this.holder = holder;
    this.pbLoading = pbLoading;
    this.separator = separator;
    this.toolbar = toolbar;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the root passed to bind, typed as DrawerLayout.
    return rootView;
  }

  @NonNull
  public static ViewBindingMatchGame inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added below only on request, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_match_game, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingMatchGame bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it at the view that was not found.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cardStackView;
      CardStackView cardStackView = (CardStackView) ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      // Cast between lookups; a root of another class throws ClassCastException before the later
      // views are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.faLike;
      AppCompatImageView faLike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (faLike == null) {
        break missingId;
      }

      id = R.id.faPass;
      AppCompatImageView faPass = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (faPass == null) {
        break missingId;
      }

      id = R.id.holder;
      ConstraintLayout holder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast, since the field is a plain View.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new ViewBindingMatchGame((DrawerLayout) rootView, buttonContainer, cardStackView,
          drawerLayout, faLike, faPass, holder, pbLoading, separator, toolbar, tvBody, tvTitle,
          tvTotal);
    }
    // Resolves the failing id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
