/*
 * Binds the privacy consent dialog layout. inflate builds the tree and bind hands the root
 * straight to the constructor. The constructor fetches the animation image, the newsletter
 * checkbox and the two buttons by ID with findViewById.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * Binding for layout privacy_permission_dialog: the privacy consent dialog of the e-mail and social sign-ups (PrivacyPermissionDialogFragment).
 */
public final class PrivacyPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animatedView;

  @NonNull
  public final CheckBox ckNewsletter;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * Lookups happen here rather than in bind, searching the whole tree under rootView with rootView
   * itself included.
   */
  private PrivacyPermissionDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.animatedView = rootView.findViewById(R.id.animatedView);
    this.ckNewsletter = rootView.findViewById(R.id.ckNewsletter);
    this.positiveButton = rootView.findViewById(R.id.positiveButton);
    this.negativeButton = rootView.findViewById(R.id.negativeButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching, when requested, is the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPermissionDialogBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; other root types throw ClassCastException.
    return new PrivacyPermissionDialogBinding((LinearLayout) rootView);
  }
}
