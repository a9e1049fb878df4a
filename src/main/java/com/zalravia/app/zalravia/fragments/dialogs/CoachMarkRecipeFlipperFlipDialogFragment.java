/*
 * Shows a full-screen, transparent, undimmed coach-mark dialog with a title, subtitle and speech
 * bubble, then plays an image animation up to three times: fade in, slide up by translationY, fade
 * out. flipCount and translationY are the shared state; the static helpers let code outside the
 * class set the private offset and run flipStep. Each call to flipStep starts one animation run
 * and attaches a CoachMarkAnimationListener to it, while onCreateView posts a
 * CoachMarkStartRunnable on the frame view. Tapping the view dismisses the dialog at any point;
 * setCancelable(false) turns off back-button and outside-touch cancelling.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;
import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.CoachMarkAnimationListener;
import unnamed.CoachMarkKeyListener;
import unnamed.CoachMarkStartRunnable;

public class CoachMarkRecipeFlipperFlipDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Counts animation runs already started; flipStep moves it from 0 up to 3.
     */
    private int flipCount = 0;
    /**
     * Offset in pixels: the image is shifted down by this much and then animated back up by the
     * same amount.
     */
    private int translationY;
    @BindView public NiceTextView mTvTitle;
    @BindView public NiceTextView mTvSubtitle;
    @BindView public LinearLayout mLLBubble;
    @BindView public SafeImageView mIvVisual;

    /**
     * Returns its argument unchanged, so a caller can store and use the value in one expression.
     */
    public static int updateTranslationY(CoachMarkRecipeFlipperFlipDialogFragment fragment, int translationY) {
        fragment.translationY = translationY;
        return translationY;
    }

    public static void runFlipStep(CoachMarkRecipeFlipperFlipDialogFragment fragment) {
        fragment.flipStep();
    }

    public static CoachMarkRecipeFlipperFlipDialogFragment newInstance() {
        return new CoachMarkRecipeFlipperFlipDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_coachmark_flipper, container, false);
        ButterKnife.bind(this, view);

        mIvVisual.setVisibility(View.INVISIBLE);

        animateBubbleIn(mLLBubble);
        populateContent();
        LinearLayout clFrame = (LinearLayout) view.findViewById(R.id.llFrame);
        // Posting defers the start runnable to a later pass of the UI thread, after onCreateView
        // has returned; it receives both this fragment and the frame.
        clFrame.postDelayed(new CoachMarkStartRunnable(this, clFrame), 1L);


  		// A tap anywhere on the dialog's content dismisses it.
  		view.setOnClickListener(this);
        setCancelable(false);

        return view;
    }

    private void flipStep() {
        // Worked sequence: calls one to three see counts 0, 1 and 2 and each start a run; the
        // fourth call sees 3 and dismisses.
        if(flipCount == 3) {
            // Skips dismissing when the fragment is detached; the state-loss variant still works
            // after onSaveInstanceState.
            if(getFragmentManager() != null) dismissAllowingStateLoss();
        } else {
            // On the third run the bubble fades out at 1700 ms, the same moment the image starts
            // fading out.
            if(flipCount == 2) animateBubbleOut(mLLBubble);
            AnimationSet as = createFlipAnimations();
            as.setAnimationListener(new CoachMarkAnimationListener(this));
            // Places the image translationY pixels lower, so the translate below, which ends at
            // -translationY, brings it back to its laid-out spot; with 300 it starts 300 px down
            // and ends at 0.
            mIvVisual.setTranslationY(translationY);
            mIvVisual.startAnimation(as);
            flipCount++;
        }
    }

    // Full-screen dialog with a fully transparent background.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back and other keys go to CoachMarkKeyListener, which receives this fragment.
        dialog.setOnKeyListener(new CoachMarkKeyListener(this));
        return dialog;
    }

    @Override
	public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Zero dim with FLAG_DIM_BEHIND set leaves the screen behind the transparent dialog
        // undimmed.
        wlp.dimAmount = 0.0f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
    }

    @Override
    public void onClick(View v) {
        if(getFragmentManager() != null) dismissAllowingStateLoss();
    }

    /**
     * Builds one run of about 2.2 s: fade in at 800 to 1300 ms, fade out at 1700 to 2200 ms, and
     * the slide from 800 to 2200 ms, so the slide ends as the fade-out does.
     */
    private AnimationSet createFlipAnimations() {
        // true makes all child animations share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        Animation a = new AlphaAnimation(0.0f, 1.0f);
        a.setStartOffset(800);
        a.setDuration(500);
        a.setFillAfter(true);
        as.addAnimation(a);

        a = new AlphaAnimation(1.0f, 0.0f);
        a.setStartOffset(1700);
        a.setDuration(500);
        a.setFillAfter(true);
        as.addAnimation(a);

        a = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -translationY);
        a.setStartOffset(800);
        a.setDuration(1600 - 200);
        as.addAnimation(a);

        return as;
    }

    private void animateBubbleIn(View bubble) {
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.coach_mark_fade_in);
        // The bubble starts fading in 200 ms after the view is created.
        a.setStartOffset(200);
        bubble.startAnimation(a);
    }

    private void animateBubbleOut(View bubble) {
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.coach_mark_fade_out);
        // 1700 ms lines the bubble's fade-out up with the image's fade-out in
        // createFlipAnimations.
        a.setStartOffset(700 + 1000);
        bubble.startAnimation(a);
    }

    /**
     * Fills the title, subtitle and image from fixed resources; onCreateView calls it after
     * binding, since the bound views must exist first.
     */
    public void populateContent() {
        mIvVisual.setImageResource(R.drawable.tutorial_three);
        mTvTitle.setText(R.string.coachmark_flipper_flip_title);
        mTvSubtitle.setText(R.string.coachmark_flipper_flip_subtitle);
    }
}
