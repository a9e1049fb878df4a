/*
 * Binds the profile summary layout. inflate builds the view tree and hands its root to bind, which
 * looks up ten views and keeps them in final fields: three diet views, the do-not-eat row and
 * text, the saved and cooked recipe rows with their counts, and the premium disclaimer. getRoot
 * gives the LinearLayout that holds them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravia.core.ui.R;

/**
 * Binding for layout profile_overview: the views its callers read.
 */
public final class ProfileOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clDiet;

  @NonNull
  public final ImageView ivDiet;

  @NonNull
  public final TextView tvDiet;

  @NonNull
  public final LinearLayout clDoNotEat;

  @NonNull
  public final TextView tvDoNotEat;

  @NonNull
  public final LinearLayout clSavedRecipes;

  @NonNull
  public final TextView tvSavedRecipesCount;

  @NonNull
  public final LinearLayout clCookedRecipes;

  @NonNull
  public final TextView tvCookedRecipesCount;

  @NonNull
  public final TextView tvPremiumDisclaimer;

  /**
   * The constructor only stores references; all lookups and checks happen in bind.
   */
  private ProfileOverviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clDiet, @NonNull ImageView ivDiet, @NonNull TextView tvDiet, @NonNull LinearLayout clDoNotEat, @NonNull TextView tvDoNotEat, @NonNull LinearLayout clSavedRecipes, @NonNull TextView tvSavedRecipesCount, @NonNull LinearLayout clCookedRecipes, @NonNull TextView tvCookedRecipesCount, @NonNull TextView tvPremiumDisclaimer) {
    this.rootView = rootView;
    this.clDiet = clDiet;
    this.ivDiet = ivDiet;
    this.tvDiet = tvDiet;
    this.clDoNotEat = clDoNotEat;
    this.tvDoNotEat = tvDoNotEat;
    this.clSavedRecipes = clSavedRecipes;
    this.tvSavedRecipesCount = tvSavedRecipesCount;
    this.clCookedRecipes = clCookedRecipes;
    this.tvCookedRecipesCount = tvCookedRecipesCount;
    this.tvPremiumDisclaimer = tvPremiumDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileOverviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below attaches when asked and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOverviewBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Every lookup shares one failure path. A null result breaks out of this labelled block to the
    // single throw after it, while a full set of views returns from inside the block. Example: if
    // tvDiet is absent, the break happens with id set to R.id.tvDiet, and clDoNotEat and the later
    // views are never searched.
    missingId: {
      // Lookups run in layout order, so when several views are missing, only the first one found
      // missing is named in the exception.
      id = R.id.clDiet;
      LinearLayout clDiet = ViewBindings.findChildViewById(rootView, id);
      if (clDiet == null) {
        break missingId;
      }
      id = R.id.ivDiet;
      ImageView ivDiet = ViewBindings.findChildViewById(rootView, id);
      if (ivDiet == null) {
        break missingId;
      }
      id = R.id.tvDiet;
      TextView tvDiet = ViewBindings.findChildViewById(rootView, id);
      if (tvDiet == null) {
        break missingId;
      }
      id = R.id.clDoNotEat;
      LinearLayout clDoNotEat = ViewBindings.findChildViewById(rootView, id);
      if (clDoNotEat == null) {
        break missingId;
      }
      id = R.id.tvDoNotEat;
      TextView tvDoNotEat = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotEat == null) {
        break missingId;
      }
      id = R.id.clSavedRecipes;
      LinearLayout clSavedRecipes = ViewBindings.findChildViewById(rootView, id);
      if (clSavedRecipes == null) {
        break missingId;
      }
      id = R.id.tvSavedRecipesCount;
      TextView tvSavedRecipesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedRecipesCount == null) {
        break missingId;
      }
      id = R.id.clCookedRecipes;
      LinearLayout clCookedRecipes = ViewBindings.findChildViewById(rootView, id);
      if (clCookedRecipes == null) {
        break missingId;
      }
      id = R.id.tvCookedRecipesCount;
      TextView tvCookedRecipesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCookedRecipesCount == null) {
        break missingId;
      }
      id = R.id.tvPremiumDisclaimer;
      TextView tvPremiumDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDisclaimer == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded; the cast needs the root to be a LinearLayout.
      return new ProfileOverviewBinding((LinearLayout) rootView, clDiet, ivDiet, tvDiet, clDoNotEat, tvDoNotEat, clSavedRecipes, tvSavedRecipesCount, clCookedRecipes, tvCookedRecipesCount, tvPremiumDisclaimer);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
