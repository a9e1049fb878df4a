/*
 * Binds the fragment_planning_tab layout: inflate creates the view tree and passes its root to
 * bind. Bind resolves the container, toolbar, tab strip and pager by id, and builds the binding
 * only when every one of them is present. The fields then hold those four views for direct use,
 * and getRoot returns the outer LinearLayout.
 */
package com.zalravia.mealplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout fragment_planning_tab: the planning tab's toolbar, its two tabs (discover, plan) and their pages.
 */
public final class FragmentPlanningTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id among the root's children, so it is a view inside the root, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout clContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPlanningTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContainer, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanningTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanningTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root bind needs; parent still
    // supplies layout params, and addView attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_planning_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanningTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order fixes which id a failure reports: if both toolbar and viewPager are absent, the
      // message names toolbar.
      id = R.id.clContainer;
      LinearLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // All four lookups succeeded; the root cast requires a LinearLayout at the layout's top.
      return new FragmentPlanningTabBinding((LinearLayout) rootView, clContainer, toolbar, tabLayout, viewPager);
    }
    // Turns the numeric id into its resource name, so the exception reads, for a missing pager,
    // with a name ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
