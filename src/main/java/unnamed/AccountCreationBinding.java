/*
 * Holds typed references to the views of the account_creation layout. inflate builds the layout
 * and passes its root to bind. bind looks up each child by id in a fixed order, binds the nested
 * header through AccountCreationHeaderBinding, and throws with the resource name of the first
 * required view it cannot find. Only clContainer may be absent, and callers then see it as null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.profile.R;

/**
 * Binding for layout account_creation: the views its callers read.
 */
public final class AccountCreationBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot, typed as the FrameLayout that bind cast it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnEmailLogin;

  @NonNull
  public final AppCompatButton btnEmailSignup;

  @NonNull
  public final AppCompatButton btnFacebook;

  @NonNull
  public final AppCompatButton btnGoogle;

  @NonNull
  public final CheckBox cbEmailOptOut;

  /**
   * The only field whose view bind looks up without a null check, so it is null whenever the
   * layout lacks clContainer.
   */
  @Nullable
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final Group groupDisclaimer;

  /**
   * Not a view but the header's own binding, made from the child with id layoutHeader.
   */
  @NonNull
  public final AccountCreationHeaderBinding layoutHeader;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExtraSlotsInfo;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  private AccountCreationBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnEmailLogin, @NonNull AppCompatButton btnEmailSignup, @NonNull AppCompatButton btnFacebook, @NonNull AppCompatButton btnGoogle, @NonNull CheckBox cbEmailOptOut, @Nullable ConstraintLayout clContainer, @NonNull ConstraintLayout clLogin, @NonNull Group groupDisclaimer, @NonNull AccountCreationHeaderBinding layoutHeader, @NonNull LinearLayout llLoading, @NonNull ScrollView svContent, @NonNull Toolbar toolbar, @NonNull TextView tvExtraSlotsInfo, @NonNull TextView tvLogin, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnEmailLogin = btnEmailLogin;
    this.btnEmailSignup = btnEmailSignup;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.cbEmailOptOut = cbEmailOptOut;
    this.clContainer = clContainer;
    this.clLogin = clLogin;
    this.groupDisclaimer = groupDisclaimer;
    this.layoutHeader = layoutHeader;
    this.llLoading = llLoading;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvExtraSlotsInfo = tvExtraSlotsInfo;
    this.tvLogin = tvLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nowhere, so the root's layout attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCreationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself, so bind gets the layout's root
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.account_creation, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEmailLogin;
      AppCompatButton btnEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailLogin == null) {
        break missingId;
      }
      id = R.id.btnEmailSignup;
      AppCompatButton btnEmailSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailSignup == null) {
        break missingId;
      }
      id = R.id.btnFacebook;
      AppCompatButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }
      id = R.id.btnGoogle;
      AppCompatButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }
      id = R.id.cbEmailOptOut;
      CheckBox cbEmailOptOut = ViewBindings.findChildViewById(rootView, id);
      if (cbEmailOptOut == null) {
        break missingId;
      }
      // Looked up without setting id and without a break, so a layout lacking it still binds.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, R.id.clContainer);
      id = R.id.clLogin;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }
      id = R.id.groupDisclaimer;
      Group groupDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (groupDisclaimer == null) {
        break missingId;
      }
      id = R.id.layoutHeader;
      // Only the included header's root is checked here; AccountCreationHeaderBinding.bind looks
      // up its children.
      View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      AccountCreationHeaderBinding layoutHeader = AccountCreationHeaderBinding.bind(layoutHeaderView);
      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tvExtraSlotsInfo;
      TextView tvExtraSlotsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraSlotsInfo == null) {
        break missingId;
      }
      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }
      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }
      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      // Reached only when every required view was found. The cast fails with ClassCastException if
      // the root is not a FrameLayout.
      return new AccountCreationBinding((FrameLayout) rootView, btnEmailLogin, btnEmailSignup, btnFacebook, btnGoogle, cbEmailOptOut, clContainer, clLogin, groupDisclaimer, layoutHeader, llLoading, svContent, toolbar, tvExtraSlotsInfo, tvLogin, tvPrivacy, tvTerms);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, and the
    // missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
