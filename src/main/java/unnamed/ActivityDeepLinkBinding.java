/*
 * Binds the deep link activity layout without any child lookups, so it exposes only the
 * FrameLayout root. bind cannot fail on a missing child. Its one requirement is a FrameLayout
 * root, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.core.ui.R;

/**
 * Binding for layout activity_deep_link: DeepLinkActivity reads only its root (the deep link
 * screen's fragment shown while the link is resolved).
 */
public final class ActivityDeepLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeepLinkBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A given parent only provides the root's layout params. The attach step after this needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepLinkBinding bind(@NonNull View rootView) {
    return new ActivityDeepLinkBinding((FrameLayout) rootView);
  }
}
