/*
 * Binds the favorites sign-up banner: a FrameLayout root with a close ImageView. Both inflate
 * overloads end in bind, which looks up the close view under the root and throws an exception
 * naming its id when it is absent. The one-argument overload inflates with no parent, so the
 * root's layout_ attributes get no params from a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_sign_up: the sign-up banner of the favorites list.
 */
public final class ItemSignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  private ItemSignUpBinding(@NonNull FrameLayout rootView, ImageView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignUpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorite_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignUpBinding bind(@NonNull View rootView) {
    // Only one view is checked here, so a throw can only ever name btnClose's id.
    int id = 0;
    id = R.id.btnClose;
    ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ItemSignUpBinding((FrameLayout) rootView, btnClose);
  }
}
