/*
 * Wraps a FrameLayout row that exposes no child views, so the binding is just its root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_no_result: the no-result row of a filtered favorites list.
 */
public final class ItemNoResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNoResultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a row with no parent, so nothing is attached and no container layout params apply.
   */
  @NonNull
  public static ItemNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView attaches the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookups are made, so the only possible failure is a ClassCastException when the root is not
   * a FrameLayout.
   */
  @NonNull
  public static ItemNoResultBinding bind(@NonNull View rootView) {
    int id = 0;
    return new ItemNoResultBinding((FrameLayout) rootView);
  }
}
