/*
 * Gives typed access to the four views of the match game's recipe card. inflate builds
 * R.layout.match_game_item and passes the root to bind, which looks up the cover image, title,
 * type and time views in that order and throws on the first one absent. The card's root is cast to
 * FrameLayout and returned by getRoot.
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
 * Binding for layout match_game_item: one recipe card of the match game (MatchGameRecipeAdapter).
 */
public final class MatchGameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final TextView timeView;

  private MatchGameItemBinding(@NonNull FrameLayout rootView, ImageView imageViewCover, TextView titleView, TextView typeView, TextView timeView) {
    this.rootView = rootView;
    this.imageViewCover = imageViewCover;
    this.titleView = titleView;
    this.typeView = typeView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card stays detached and its root layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflating, so the view passed to bind is always the card's root,
    // not the parent.
    View root = inflater.inflate(R.layout.match_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameItemBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each lookup stores its id in id first, so the message built on failure names exactly the
    // view that was not found.
    id = R.id.imageViewCover;
    ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
    if (imageViewCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleView;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.typeView;
    TextView typeView = ViewBindings.findChildViewById(rootView, id);
    if (typeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.timeView;
    TextView timeView = ViewBindings.findChildViewById(rootView, id);
    if (timeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only once all four lookups succeeded, so every public field is non-null.
    return new MatchGameItemBinding((FrameLayout) rootView, imageViewCover, titleView, typeView, timeView);
  }
}
