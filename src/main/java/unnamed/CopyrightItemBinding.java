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
 * Binding for layout shopping_list_copyright_item: the views its callers read.
 */
public final class CopyrightItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCopyright;

  private CopyrightItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyrightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyrightItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_copyright_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyrightItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tvCopyright;
    TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
    // There is only one view to find, so the missing case throws right here without a labelled
    // block. The message carries the id's full resource name.
    if (tvCopyright == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new CopyrightItemBinding((FrameLayout) rootView, tvCopyright);
  }
}
