/*
 * Wraps settings_view, a LinearLayout row holding an icon, a title, a subtitle, a choice text,
 * left and right buttons, a timer, a number counter and a switch. inflate builds the view and
 * passes it to bind. bind looks up all nine children, fails on the first missing one, and
 * otherwise builds the binding with each view cast to its field type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalravia.core.ui.view.ElegantNumberButton;
import com.zalravia.profile.R;

/**
 * Binding for layout settings_view: one row of the settings screen (profile/settings/SettingsView),
 * with the views SettingsView reads.
 */
public final class SettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView choice;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ElegantNumberButton buttonCounter;

  @NonNull
  public final SwitchMaterial switchMaterial;

  private SettingsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView choice,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull TextView timer,
      @NonNull ElegantNumberButton buttonCounter, @NonNull SwitchMaterial switchMaterial) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.choice = choice;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.timer = timer;
    this.buttonCounter = buttonCounter;
    this.switchMaterial = switchMaterial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent still supplies layout params; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsViewBinding bind(@NonNull View rootView) {
    // The order of these ids must match the casts below, because views[i] fills the i-th
    // constructor argument: views[7] becomes buttonCounter and views[8] becomes switchMaterial.
    // Reordering one list without the other gives a ClassCastException or puts a view in the wrong
    // field.
    int[] ids = {R.id.icon, R.id.title, R.id.subtitle, R.id.choice, R.id.btnLeft, R.id.btnRight,
        R.id.timer, R.id.buttonCounter, R.id.switchMaterial};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The check runs inside the loop, so if icon is present but title is missing, the error
        // names title and the later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a LinearLayout, or this cast throws.
    return new SettingsViewBinding((LinearLayout) rootView, (ImageView) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (TextView) views[6], (ElegantNumberButton) views[7],
        (SwitchMaterial) views[8]);
  }
}
