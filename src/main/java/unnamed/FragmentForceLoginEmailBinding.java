/*
 * Wraps the inflated e-mail login layout, whose root is a FrameLayout, and exposes ten of its
 * child views as public fields. Both inflate overloads lead to bind, which casts the root and
 * hands it to the private constructor. Unlike the other bindings here, this constructor resolves
 * every child itself with findViewById and makes no presence check of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravia.app.zalravia.R;

/**
 * Binding for layout fragment_force_login_email: the forced login's e-mail login (ForceLoginEmailFragment).
 */
public final class FragmentForceLoginEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout formContent;

  @NonNull
  public final TextInputLayout errorView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout credentialsErrorView;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button emailSubmitButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Each lookup runs once, against rootView's subtree, while the binding is built. The fields hold
   * the views present at bind time and do not follow later changes to the hierarchy.
   */
  private FragmentForceLoginEmailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.linearLayout3 = rootView.findViewById(R.id.linearLayout3);
    this.formContent = rootView.findViewById(R.id.formContent);
    this.errorView = rootView.findViewById(R.id.errorView);
    this.emailInput = rootView.findViewById(R.id.emailInput);
    this.credentialsErrorView = rootView.findViewById(R.id.credentialsErrorView);
    this.passwordInput = rootView.findViewById(R.id.passwordInput);
    this.loginButton = rootView.findViewById(R.id.loginButton);
    this.emailSubmitButton = rootView.findViewById(R.id.emailSubmitButton);
    this.footerText = rootView.findViewById(R.id.footerText);
    this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated detached and gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is this layout's own root, and the parent
    // only supplies layout params. When attachToParent is true, the addView below does the
    // attaching, so parent must then be non-null or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.fragment_force_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceLoginEmailBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new FragmentForceLoginEmailBinding((FrameLayout) rootView);
  }
}
