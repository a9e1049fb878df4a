/*
 * Binds the sign-up activity layout and exposes only its FrameLayout root. Both inflate overloads
 * end in bind, which looks up no children and only checks and casts the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.profile.R;

/**
 * Binding for layout activity_sign_up: the views its callers read.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySignUpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is rootView, before the
    // constructor could store it. A root that is not a FrameLayout fails at the cast below
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivitySignUpBinding((FrameLayout) rootView);
  }
}
