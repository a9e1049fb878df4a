/*
 * Wraps the diet_selection layout's LinearLayout root and the seven views the screen uses, each
 * looked up once by id in the constructor, so callers read plain fields instead of calling
 * findViewById again.
 */
package com.zalravia.mealplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout diet_selection: the ingredient (dislikes) selection screen (IngredientSelectionFragment).
 */
public final class DietSelectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Same object as rootView; the layout's root also serves as the holder.
   */
  @NonNull public final LinearLayout holder;
  @NonNull public final Toolbar toolbar;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView title;
  @NonNull public final TextView description;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final Button continueButton;

  private DietSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.holder = rootView;
    // Lookups run once here, and each field keeps the view found at construction.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.title = rootView.findViewById(R.id.title);
    this.description = rootView.findViewById(R.id.description);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.continueButton = rootView.findViewById(R.id.continueButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params; the explicit addView
    // then attaches when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.diet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new DietSelectionBinding((LinearLayout) root);
  }
}
