/*
 * Wraps the availability note layout, a FrameLayout root holding one button. inflate builds the
 * view tree and bind finds the button in it, so callers get the button as a field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_availability_note_item: the views its callers read.
 */
public final class AvailabilityNoteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAvailabilityNote;

  private AvailabilityNoteItemBinding(@NonNull FrameLayout rootView, @NonNull Button btnAvailabilityNote) {
    this.rootView = rootView;
    this.btnAvailabilityNote = btnAvailabilityNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root takes no layout parameters from one and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailabilityNoteItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_availability_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailabilityNoteItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.btnAvailabilityNote;
    // findChildViewById searches the root's descendants. A missing button ends binding with a
    // NullPointerException that names the id's resource.
    Button btnAvailabilityNote = ViewBindings.findChildViewById(rootView, id);
    if (btnAvailabilityNote == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the bound view to be a FrameLayout.
    return new AvailabilityNoteItemBinding((FrameLayout) rootView, btnAvailabilityNote);
  }
}
