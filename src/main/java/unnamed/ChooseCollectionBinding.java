/*
 * Wraps the collection chooser layout and exposes its list and the frame used as a snackbar
 * anchor. inflate creates the layout and hands the root to bind. bind throws, naming the id, if
 * either child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout choose_collection: the views its callers read.
 */
public final class ChooseCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout snackbarAnchor;

  private ChooseCollectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout snackbarAnchor) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and without attaching.
   */
  @NonNull
  public static ChooseCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached yields the chooser's own root, which bind then searches; attaching,
    // when requested, is done separately with addView.
    View root = inflater.inflate(R.layout.choose_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCollectionBinding bind(@NonNull View rootView) {
    // The initial 0 is overwritten before any use; id always holds the id of the lookup in
    // progress when an error is built.
    int id = 0;
    // The list is checked before the anchor, so if both are missing the list's id is reported.
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.snackbarAnchor;
    FrameLayout snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
    if (snackbarAnchor == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast to LinearLayout, so the layout's root must have that type.
    return new ChooseCollectionBinding((LinearLayout) rootView, recyclerView, snackbarAnchor);
  }
}
