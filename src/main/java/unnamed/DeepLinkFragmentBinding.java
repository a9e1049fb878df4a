/*
 * Binds the deep-link screen's title and subtitle text views. inflate builds the layout, and bind
 * finds titleView and then subtitleView by id and wraps them with the FrameLayout root. If either
 * is missing, bind throws and names the first one absent.
 */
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
 * Binding for layout deep_link_fragment: the title that fades out and the subtitle that fades in
 * (DeepLinkFragment).
 */
public final class DeepLinkFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private DeepLinkFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepLinkFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. With attachToParent true, the view is added
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.deep_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      // Reached only when both views are found; a root that is not a FrameLayout fails the cast.
      return new DeepLinkFragmentBinding((FrameLayout) rootView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that has titleView but lacks subtitleView ends here, with the full
    // resource name of subtitleView in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
