/*
 * Gives typed access to the fragment_registration_bottom_sheet layout: four buttons and a progress
 * bar. inflate creates the tree and hands its root to the private constructor, which looks each
 * view up by id at once. There is no bind method, so instances come only from inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * Binding for layout fragment_registration_bottom_sheet: the sign-in choices sheet (RegistrationBottomSheetFragment).
 */
public final class FragmentRegistrationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Lookups use findViewById on the root, which checks the root as well as everything beneath it.
   */
  private FragmentRegistrationBottomSheetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.facebookButton = rootView.findViewById(R.id.facebookButton);
    this.googleButton = rootView.findViewById(R.id.googleButton);
    this.signUpButton = rootView.findViewById(R.id.signUpButton);
    this.loginButton = rootView.findViewById(R.id.loginButton);
    this.loadingView = rootView.findViewById(R.id.loadingView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies the root's layout params. addView then
    // attaches the root if asked, which needs a non-null parent. The cast below requires the
    // layout's root to be a FrameLayout.
    View root = inflater.inflate(R.layout.fragment_registration_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRegistrationBottomSheetBinding((FrameLayout) root);
  }
}
