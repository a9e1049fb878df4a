/*
 * Wraps the item_collections_header layout, whose FrameLayout root holds a RecyclerView that
 * callers reach through the recyclerView field. Both inflate overloads end in bind, which requires
 * recyclerView among the root's descendants and otherwise throws with its resource name, so the
 * field is never null once a binding exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_collections_header: the favorites tab's collection row above the recipes (CollectionsHeaderAdapter).
 */
public final class ItemCollectionsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemCollectionsHeaderBinding(@NonNull FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionsHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attaching is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collections_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionsHeaderBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new ItemCollectionsHeaderBinding((FrameLayout) rootView, recyclerView);
  }
}
