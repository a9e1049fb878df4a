/*
 * Binds a FrameLayout slot whose one required child is a number label, and fails at once if that
 * label is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_empty: an empty favorite slot, numbered.
 */
public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNumber;

  private ItemEmptyBinding(@NonNull FrameLayout rootView, TextView tvNumber) {
    this.rootView = rootView;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is never attached.
   */
  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false; when it is true, addView attaches the
    // root instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing tvNumber raises a NullPointerException that carries the ID's resource name. A root
   * that is not a FrameLayout raises a ClassCastException at the cast on return.
   */
  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.tvNumber;
    TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ItemEmptyBinding((FrameLayout) rootView, tvNumber);
  }
}
