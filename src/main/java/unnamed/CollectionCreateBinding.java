/*
 * Wraps the new-collection form: a toolbar, a name field, a create button and a progress bar.
 * inflate builds the layout and passes its root to bind. bind requires all four children and
 * throws, naming the id of the first one missing. The root itself is exposed a second time as
 * holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout collection_create: the new-collection form (CollectionCreateFragment). The root is the holder its insets pad.
 */
public final class CollectionCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as the root, not a separate child view.
   */
  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etCollectionName;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind calls this, after checking every view for null, even though these parameters carry
   * no annotation.
   */
  private CollectionCreateBinding(@NonNull LinearLayout rootView, Toolbar toolbar, EditText etCollectionName, Button btnCreate, ProgressBar progress) {
    this.rootView = rootView;
    // holder is filled from the root rather than by an id lookup, so it can never be missing.
    this.holder = rootView;
    this.toolbar = toolbar;
    this.etCollectionName = etCollectionName;
    this.btnCreate = btnCreate;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static CollectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionCreateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the form's root rather than the parent, so bind
    // searches the right tree; attaching then happens through addView.
    View root = inflater.inflate(R.layout.collection_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionCreateBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it can be used in a message.
    int id = 0;
    // The order is toolbar, name field, button, progress, and the first one missing ends the
    // method with its resource name.
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.etCollectionName;
    EditText etCollectionName = ViewBindings.findChildViewById(rootView, id);
    if (etCollectionName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnCreate;
    Button btnCreate = ViewBindings.findChildViewById(rootView, id);
    if (btnCreate == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progress;
    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires a LinearLayout root, and that same root also becomes holder.
    return new CollectionCreateBinding((LinearLayout) rootView, toolbar, etCollectionName, btnCreate, progress);
  }
}
