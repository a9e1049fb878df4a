/*
 * Wraps the item_collection layout, exposing its FrameLayout root and collectionView, a
 * CoilTextView. Both inflate overloads end in bind, the only path to the private constructor,
 * which needs collectionView among the root's descendants and otherwise throws naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;
import com.zalravia.core.ui.view.CoilTextView;

/**
 * Binding for layout item_collection: the views its callers read.
 */
public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoilTextView collectionView;

  private ItemCollectionBinding(@NonNull FrameLayout rootView, @NonNull CoilTextView collectionView) {
    this.rootView = rootView;
    this.collectionView = collectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.collectionView;
    // The assignment types the lookup, so a view with this id that is not a CoilTextView throws
    // ClassCastException rather than the missing-view exception.
    CoilTextView collectionView = ViewBindings.findChildViewById(rootView, id);
    if (collectionView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ItemCollectionBinding((FrameLayout) rootView, collectionView);
  }
}
