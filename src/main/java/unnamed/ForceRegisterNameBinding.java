/*
 * Gives typed access to the views of the forced login's name step: inflate builds the layout and
 * bind wraps its root, whose constructor looks up the seven child views by id straight away.
 * Unlike a binding that checks each lookup, bind does no checks and never throws for a missing
 * view. The root must be a FrameLayout, as bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravia.app.zalravia.R;

/**
 * Binding for layout force_register_name: the forced login's name step of a new account (ForceRegisterNameFragment).
 */
public final class ForceRegisterNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Every lookup searches below this root, so the ids must lie inside force_register_name; the
   * lookups run once here and the fields are not refreshed.
   */
  private ForceRegisterNameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.linearLayout3 = rootView.findViewById(R.id.linearLayout3);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.firstNameInputLayout = rootView.findViewById(R.id.firstNameInputLayout);
    this.firstNameEditText = rootView.findViewById(R.id.firstNameEditText);
    this.lastNameInputLayout = rootView.findViewById(R.id.lastNameInputLayout);
    this.lastNameEditText = rootView.findViewById(R.id.lastNameEditText);
    this.continueButton = rootView.findViewById(R.id.continueButton);
    this.containerLayout = rootView.findViewById(R.id.containerLayout);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is returned detached.
   */
  @NonNull
  public static ForceRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceRegisterNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so bind gets the layout's own root rather than
    // the parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.force_register_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceRegisterNameBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed in is not a FrameLayout.
    return new ForceRegisterNameBinding((FrameLayout) rootView);
  }
}
