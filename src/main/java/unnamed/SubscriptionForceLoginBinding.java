/*
 * Holds the views of the subscription_force_login layout under a FrameLayout root: a loading
 * indicator and a content container, social login buttons, e-mail and password fields with their
 * input layouts, and sign-up and login buttons. The constructor fills each field once with
 * findViewById on the root, which searches the root and all its descendants. Each field holds what
 * that call returned for its id. inflate creates the tree and bind wraps it; the one-argument
 * inflate uses no parent and no attaching.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravia.app.zalravia.R;

/**
 * Binding for layout subscription_force_login: the forced login's start screen (SubscriptionForceLoginFragment).
 */
public final class SubscriptionForceLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final Button emailSignUpButton;

  @NonNull
  public final Button emailLoginButton;

  /**
   * Every lookup runs once here; the fields are final, so views added or replaced later in the
   * tree are not picked up.
   */
  private SubscriptionForceLoginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.linearLayout3 = rootView.findViewById(R.id.linearLayout3);
    this.contentView = rootView.findViewById(R.id.contentView);
    this.loadingView = rootView.findViewById(R.id.loadingView);
    this.facebookButton = rootView.findViewById(R.id.facebookButton);
    this.googleButton = rootView.findViewById(R.id.googleButton);
    this.emailInputLayout = rootView.findViewById(R.id.emailInputLayout);
    this.emailEditText = rootView.findViewById(R.id.emailEditText);
    this.passwordInputLayout = rootView.findViewById(R.id.passwordInputLayout);
    this.passwordEditText = rootView.findViewById(R.id.passwordEditText);
    this.emailSignUpButton = rootView.findViewById(R.id.emailSignUpButton);
    this.emailLoginButton = rootView.findViewById(R.id.emailLoginButton);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionForceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters declared on the layout's root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionForceLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout's root; attachToParent true then adds
    // it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription_force_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionForceLoginBinding bind(@NonNull View rootView) {
    // The cast requires a FrameLayout root, else ClassCastException; all view lookups happen in
    // the constructor.
    return new SubscriptionForceLoginBinding((FrameLayout) rootView);
  }
}
