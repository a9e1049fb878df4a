/*
 * Wraps the new cart dialog's layout, a FrameLayout root holding one text field, so callers read
 * the field as input. inflate creates the views, and bind finds the field by id, throwing
 * NullPointerException with the id's name if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout dialog_new_cart: the views its callers read.
 */
public final class DialogNewCartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText input;

  private DialogNewCartBinding(@NonNull FrameLayout rootView, @NonNull EditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewCartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflated root is what bind receives. A true attachToParent then
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewCartBinding bind(@NonNull View rootView) {
    int id = R.id.input;
    EditText input = ViewBindings.findChildViewById(rootView, id);
    if (input != null) {
      // The root must be a FrameLayout, or the cast throws.
      return new DialogNewCartBinding((FrameLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
