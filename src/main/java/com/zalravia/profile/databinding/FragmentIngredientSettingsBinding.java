/*
 * Binds the fragment_ingredient_settings layout by inflating it once and looking up each view by
 * id in the constructor, then exposing the views as final fields. The root LinearLayout is also
 * exposed as holder.
 */
package com.zalravia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.core.ui.R;

/**
 * Binding for layout fragment_ingredient_settings (the settings' "I don't eat" page): the views
 * IngredientSettingsFragment reads; emptyState is the included note its root shows or hides.
 */
public final class FragmentIngredientSettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout holder;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvBody;
  @NonNull public final ViewBinding emptyState;
  @NonNull public final ProgressBar pbLoading;
  @NonNull public final RecyclerView recyclerView;

  private FragmentIngredientSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.holder = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tvBody = rootView.findViewById(R.id.tvBody);
    // The included empty-state view is wrapped in a lambda ViewBinding whose getRoot returns it,
    // so callers reach it through emptyState.getRoot().
    View empty = rootView.findViewById(R.id.emptyState);
    this.emptyState = () -> empty;
    this.pbLoading = rootView.findViewById(R.id.pbLoading);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIngredientSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for the layout params. The view is then added
    // by hand only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ingredient_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentIngredientSettingsBinding((LinearLayout) root);
  }
}
