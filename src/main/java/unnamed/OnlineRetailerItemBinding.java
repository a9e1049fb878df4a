/*
 * Wraps one inflated retailer row layout. inflate creates the views and passes the root to bind.
 * bind finds the single required button under that root and builds the binding, so callers reach
 * the button through a field instead of looking it up.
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
 * Binding for layout shopping_list_online_retailer_item: the views its callers read.
 */
public final class OnlineRetailerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOnlineRetailer;

  private OnlineRetailerItemBinding(@NonNull FrameLayout rootView, @NonNull Button btnOnlineRetailer) {
    this.rootView = rootView;
    this.btnOnlineRetailer = btnOnlineRetailer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineRetailerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineRetailerItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. Here parent only
    // supplies layout parameters, and the next lines do the adding, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_list_online_retailer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineRetailerItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.btnOnlineRetailer;
    Button btnOnlineRetailer = ViewBindings.findChildViewById(rootView, id);
    if (btnOnlineRetailer == null) {
      // A missing button fails at once with the ID's resource name, rather than leaving a null in
      // a field marked NonNull.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new OnlineRetailerItemBinding((FrameLayout) rootView, btnOnlineRetailer);
  }
}
