/*
 * Wraps the item_collection_add layout, exposing its FrameLayout root and the addCollectionView
 * text view. Both inflate overloads end in bind, which requires addCollectionView among the root's
 * descendants and otherwise throws naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_collection_add: the views its callers read.
 */
public final class ItemCollectionAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addCollectionView;

  private ItemCollectionAddBinding(@NonNull FrameLayout rootView, @NonNull TextView addCollectionView) {
    this.rootView = rootView;
    this.addCollectionView = addCollectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionAddBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.item_collection_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionAddBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.addCollectionView;
    TextView addCollectionView = ViewBindings.findChildViewById(rootView, id);
    if (addCollectionView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new ItemCollectionAddBinding((FrameLayout) rootView, addCollectionView);
  }
}
