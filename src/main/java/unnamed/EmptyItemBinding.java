/*
 * Binds the shopping_list_empty_item layout, whose only view the caller needs is the FrameLayout
 * root. The one-argument inflate builds the view without a parent, and bind wraps the view it is
 * given.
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

/**
 * Binding for layout shopping_list_empty_item: the views its callers read.
 */
public final class EmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemBinding bind(@NonNull View rootView) {
    // No child views are looked up, so bind cannot fail for a missing id; a root that is not a
    // FrameLayout fails the cast with a ClassCastException.
    return new EmptyItemBinding((FrameLayout) rootView);
  }
}
