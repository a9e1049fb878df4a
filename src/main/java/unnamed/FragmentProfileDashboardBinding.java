/*
 * Wraps the fragment_profile_dashboard layout in a typed holder: a toolbar, an avatar and label
 * texts, a premium banner with its button, two guest-pass banners and an overview section held as
 * nested bindings, a year label, a progress list and a scroll view. inflate builds the tree and
 * defers to bind. bind looks every required view up under the root and fails on the first one
 * missing. The caller then reads the public fields and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.core.ui.R;

/**
 * Binding for layout fragment_profile_dashboard: the views its callers read.
 */
public final class FragmentProfileDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvProfileText;

  @NonNull
  public final TextView tvUserLabel;

  @NonNull
  public final LinearLayout clPremiumBanner;

  @NonNull
  public final TextView btnPremiumBanner;

  /**
   * Both guest-pass banners share one binding type and differ only by the id each was found under
   * in bind: guestPassBannerFree versus guestPassBannerPremium.
   */
  @NonNull
  public final ItemGuestPassBannerBinding guestPassBannerFree;

  @NonNull
  public final ItemGuestPassBannerBinding guestPassBannerPremium;

  @NonNull
  public final ProfileOverviewBinding overview;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final ScrollView scrollView;

  private FragmentProfileDashboardBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout holder, @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvProfileText, @NonNull TextView tvUserLabel, @NonNull LinearLayout clPremiumBanner, @NonNull TextView btnPremiumBanner, @NonNull ItemGuestPassBannerBinding guestPassBannerFree, @NonNull ItemGuestPassBannerBinding guestPassBannerPremium, @NonNull ProfileOverviewBinding overview, @NonNull TextView tvYear, @NonNull RecyclerView rvProgress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.holder = holder;
    this.ivAvatar = ivAvatar;
    this.tvProfileText = tvProfileText;
    this.tvUserLabel = tvUserLabel;
    this.clPremiumBanner = clPremiumBanner;
    this.btnPremiumBanner = btnPremiumBanner;
    this.guestPassBannerFree = guestPassBannerFree;
    this.guestPassBannerPremium = guestPassBannerPremium;
    this.overview = overview;
    this.tvYear = tvYear;
    this.rvProgress = rvProgress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so no layout params come from one and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDashboardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the parent generate layout params for the
    // root; the attach itself is left to addView below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDashboardBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after any break it names the view that was
    // missing. The lookups run in the order written, and reordering them changes which id is
    // reported when several are absent.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches beneath rootView, skipping the root itself, and returns null
      // rather than throwing when nothing matches.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tvProfileText;
      TextView tvProfileText = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileText == null) {
        break missingId;
      }
      id = R.id.tvUserLabel;
      TextView tvUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLabel == null) {
        break missingId;
      }
      id = R.id.clPremiumBanner;
      LinearLayout clPremiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumBanner == null) {
        break missingId;
      }
      id = R.id.btnPremiumBanner;
      TextView btnPremiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnPremiumBanner == null) {
        break missingId;
      }
      id = R.id.guestPassBannerFree;
      View guestPassBannerFreeView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassBannerFreeView == null) {
        break missingId;
      }
      // The included section's view is found by its id here and handed to the nested binding's own
      // bind. That nested bind runs before the remaining ids below are checked.
      ItemGuestPassBannerBinding guestPassBannerFree = ItemGuestPassBannerBinding.bind(guestPassBannerFreeView);
      id = R.id.guestPassBannerPremium;
      View guestPassBannerPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassBannerPremiumView == null) {
        break missingId;
      }
      ItemGuestPassBannerBinding guestPassBannerPremium = ItemGuestPassBannerBinding.bind(guestPassBannerPremiumView);
      id = R.id.overview;
      View overviewView = ViewBindings.findChildViewById(rootView, id);
      if (overviewView == null) {
        break missingId;
      }
      // Same step for the overview section, which is read through the nested
      // ProfileOverviewBinding instead of as a plain view.
      ProfileOverviewBinding overview = ProfileOverviewBinding.bind(overviewView);
      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }
      id = R.id.rvProgress;
      RecyclerView rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups found a view. The root is cast to LinearLayout, so
      // a layout whose root is another type fails with ClassCastException here.
      return new FragmentProfileDashboardBinding((LinearLayout) rootView, toolbar, holder, ivAvatar, tvProfileText, tvUserLabel, clPremiumBanner, btnPremiumBanner, guestPassBannerFree, guestPassBannerPremium, overview, tvYear, rvProgress, scrollView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tvYear gives a message ending in id/tvYear.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
