/*
 * Holds typed references to a layout's root ConstraintLayout and two text views, created either by
 * inflating that layout or by binding a view tree that is already inflated.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.discovery.R;

public final class ViewBindingDisclaimer implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDisclaimer;

  public ViewBindingDisclaimer(@NonNull ConstraintLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvDisclaimer) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindingDisclaimer inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then adds to the parent only when asked, so the binding is built
    // the same way in both cases; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_discovery_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingDisclaimer bind(@NonNull View rootView) {
    int id;
    // id always holds the last lookup, so a break reports exactly the first view not found, in the
    // order tvClose then tvDisclaimer.
    missingId: {
      id = R.id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      // The root is cast, so a root that isn't a ConstraintLayout throws ClassCastException.
      return new ViewBindingDisclaimer((ConstraintLayout) rootView, tvClose, tvDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
