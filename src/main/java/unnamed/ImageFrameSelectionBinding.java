/*
 * Binds a layout with a FrameLayout root holding six views: a container, an image, a frame view, a
 * progress bar, and save and cancel text buttons. Both inflate overloads inflate detached, attach
 * when asked and then call bind. bind looks the views up in a fixed order and stops at the first
 * one missing. It then throws with that view's resource name, so the binding exists only with all
 * six present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zalravia.core.ui.R;

/**
 * Binding for layout image_frame_selection: the views its callers read.
 */
public final class ImageFrameSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View frame;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded.
   */
  private ImageFrameSelectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView imageView, @NonNull View frame, @NonNull ProgressBar progress, @NonNull TextView saveButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.frame = frame;
    this.progress = progress;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFrameSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that inflate returns the layout's root, which bind needs.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.image_frame_selection, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id. The single throw after the block reports that id.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.frame;
      // frame is typed as a plain View, so any view class with this id is accepted.
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new ImageFrameSelectionBinding((FrameLayout) rootView, container, imageView, frame, progress, saveButton, cancelButton);
    }
    // getResourceName turns the int id into its "package:type/name" form for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
