/*
 * Binds the view-all layout's single image view. inflate builds the tree from
 * R.layout.layout_view_all and passes it to bind, which requires the appCompatImageView child and
 * otherwise throws the exception that missing builds. Only the three-argument inflate exists, so
 * callers always state the parent and whether to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'layout_view_all.xml': the view-all button included in the nutrition row (NutritionBinding.layoutViewAll).
 */
public final class LayoutViewAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  private LayoutViewAllBinding(@NonNull FrameLayout rootView, @NonNull ImageView appCompatImageView) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewAllBinding bind(@NonNull View rootView) {
    ImageView appCompatImageView = ViewBindings.findChildViewById(rootView, R.id.appCompatImageView);
    if (appCompatImageView == null) throw missing(rootView, R.id.appCompatImageView);
    // The cast expects the layout's top element to be a FrameLayout.
    return new LayoutViewAllBinding((FrameLayout) rootView, appCompatImageView);
  }

  /**
   * Builds the exception rather than throwing it, so bind can throw in one expression; the message
   * carries the resource name of the missing id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
