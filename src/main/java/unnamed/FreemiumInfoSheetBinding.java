/*
 * Wraps the freemium_info_sheet layout: a LinearLayout root with one required close button. Either
 * inflate overload creates the tree and calls bind, which finds the button beneath the root or
 * throws naming its id. Callers then read closeButton and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.R;

/**
 * Binding for layout freemium_info_sheet: the views its callers read.
 */
public final class FreemiumInfoSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  private FreemiumInfoSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreemiumInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreemiumInfoSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves attaching to the addView step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.freemium_info_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreemiumInfoSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      // findChildViewById skips rootView itself and returns null rather than throwing when the id
      // is absent.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new FreemiumInfoSheetBinding((LinearLayout) rootView, closeButton);
    }
    // The full resource name, in package:id/closeButton form, is what the error message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
