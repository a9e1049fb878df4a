/*
 * Binds one step row of a recipe's steps: the number, the step image, a video container with its
 * overlay, play button and buffering indicator, the text, and a ComposeView. inflate builds the
 * row and hands it to bind, which resolves the eight child views in a fixed order. bind gives up
 * at the first view that is missing and throws with that view's resource name. Every field is set
 * once in the constructor, so a binding always carries all eight views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_step.xml': one step row of the steps list: image with the video container over it, number, text and the step ingredients.
 */
public final class ItemStepBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView stepNumber;

    @NonNull
    public final ImageView ivStepImage;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final FrameLayout videoOverlay;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ProgressBar buffering;

    @NonNull
    public final TextView stepText;

    /**
     * A ComposeView hosts Compose content inside this View-based row and shows nothing until
     * content is set on it.
     */
    @NonNull
    public final ComposeView composeView;

    private ItemStepBinding(@NonNull final LinearLayout rootView, @NonNull final TextView stepNumber, @NonNull final ImageView ivStepImage, @NonNull final FrameLayout videoContainer, @NonNull final FrameLayout videoOverlay, @NonNull final ImageView playButton, @NonNull final ProgressBar buffering, @NonNull final TextView stepText, @NonNull final ComposeView composeView)
    {
        this.rootView = rootView;
        this.stepNumber = stepNumber;
        this.ivStepImage = ivStepImage;
        this.videoContainer = videoContainer;
        this.videoOverlay = videoOverlay;
        this.playButton = playButton;
        this.buffering = buffering;
        this.stepText = stepText;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemStepBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating with attachToParent false returns the row's own root, which bind needs, and
        // passing parent still lets its layout params apply. addView then attaches the row, so
        // parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_step, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStepBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each lookup first stores its id, so a break leaves id on the view that was missing. For
        // example, if stepNumber, ivStepImage and videoContainer are found but videoOverlay is
        // absent, the message names R.id.videoOverlay and the later views are never searched.
        missingId:
        {
            id = R.id.stepNumber;
            final TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
            if (stepNumber == null)
            {
                break missingId;
            }

            id = R.id.ivStepImage;
            final ImageView ivStepImage = ViewBindings.findChildViewById(rootView, id);
            if (ivStepImage == null)
            {
                break missingId;
            }

            id = R.id.videoContainer;
            final FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null)
            {
                break missingId;
            }

            id = R.id.videoOverlay;
            final FrameLayout videoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (videoOverlay == null)
            {
                break missingId;
            }

            id = R.id.playButton;
            final ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null)
            {
                break missingId;
            }

            id = R.id.buffering;
            final ProgressBar buffering = ViewBindings.findChildViewById(rootView, id);
            if (buffering == null)
            {
                break missingId;
            }

            id = R.id.stepText;
            final TextView stepText = ViewBindings.findChildViewById(rootView, id);
            if (stepText == null)
            {
                break missingId;
            }

            id = R.id.composeView;
            final ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null)
            {
                break missingId;
            }

            // All eight views are present by this point. The cast expects the layout's root to be
            // a LinearLayout, and a root of another type throws a ClassCastException here.
            return new ItemStepBinding((LinearLayout) rootView, stepNumber, ivStepImage, videoContainer, videoOverlay, playButton, buffering, stepText, composeView);
        }
        // Reached only through a break, never after the return above.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
