/*
 * Holds eight child views of the step_slider_page layout under a FrameLayout root: a cover image,
 * a video view with its progress bar, play and fullscreen buttons, and text views for the step
 * number, ingredients and description. inflate creates the tree and hands it to bind. bind
 * resolves the ids one after another in field order and throws at the first absent one, so every
 * field of a built instance refers to a view of that tree. The binding holds only references;
 * setting texts and running the video is left to its callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'step_slider_page.xml'.
 */
public final class StepSliderPageBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivStepCover;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ProgressBar progressVideo;

    @NonNull
    public final ImageButton btnPlayVideo;

    @NonNull
    public final ImageButton btnFullscreen;

    @NonNull
    public final TextView tvStepNumber;

    @NonNull
    public final TextView tvStepIngredients;

    @NonNull
    public final TextView tvStepDescription;

    /**
     * Only bind calls this, after all eight lookups succeeded, so the fields are assigned once and
     * never null.
     */
    private StepSliderPageBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView ivStepCover, @NonNull final VideoView videoView, @NonNull final ProgressBar progressVideo, @NonNull final ImageButton btnPlayVideo, @NonNull final ImageButton btnFullscreen, @NonNull final TextView tvStepNumber, @NonNull final TextView tvStepIngredients, @NonNull final TextView tvStepDescription)
    {
        this.rootView = rootView;
        this.ivStepCover = ivStepCover;
        this.videoView = videoView;
        this.progressVideo = progressVideo;
        this.btnPlayVideo = btnPlayVideo;
        this.btnFullscreen = btnFullscreen;
        this.tvStepNumber = tvStepNumber;
        this.tvStepIngredients = tvStepIngredients;
        this.tvStepDescription = tvStepDescription;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static StepSliderPageBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The parent lends its layout parameters to the root, but attaching is done separately so
        // bind gets the inflated root itself; asking to attach with a null parent fails at
        // addView.
        final View root = inflater.inflate(R.layout.step_slider_page, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepSliderPageBinding bind(@NonNull final View rootView)
    {
        // id is overwritten before each lookup, so when a lookup breaks out it still names that
        // view for the error message.
        int id;
        missingId:
        {
            // Each lookup searches only the root's descendants, and the order decides which id is
            // reported when several are missing, e.g. with both the video view and the description
            // text absent, the video view is named.
            id = R.id.ivStepCover;
            final ImageView ivStepCover = ViewBindings.findChildViewById(rootView, id);
            if (ivStepCover == null)
            {
                break missingId;
            }

            // The video view, its progress bar and both buttons are all required; a layout variant
            // without video would fail here.
            id = R.id.videoView;
            final VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null)
            {
                break missingId;
            }

            id = R.id.progressVideo;
            final ProgressBar progressVideo = ViewBindings.findChildViewById(rootView, id);
            if (progressVideo == null)
            {
                break missingId;
            }

            id = R.id.btnPlayVideo;
            final ImageButton btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayVideo == null)
            {
                break missingId;
            }

            id = R.id.btnFullscreen;
            final ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (btnFullscreen == null)
            {
                break missingId;
            }

            id = R.id.tvStepNumber;
            final TextView tvStepNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvStepNumber == null)
            {
                break missingId;
            }

            id = R.id.tvStepIngredients;
            final TextView tvStepIngredients = ViewBindings.findChildViewById(rootView, id);
            if (tvStepIngredients == null)
            {
                break missingId;
            }

            id = R.id.tvStepDescription;
            final TextView tvStepDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStepDescription == null)
            {
                break missingId;
            }

            // The cast needs a FrameLayout root; any other root type throws ClassCastException.
            return new StepSliderPageBinding((FrameLayout) rootView, ivStepCover, videoView, progressVideo, btnPlayVideo, btnFullscreen, tvStepNumber, tvStepIngredients, tvStepDescription);
        }
        // Converts the id to its resource name so the NullPointerException names the missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
