/*
 * newInstance packs the added/removed flag and the slot counts into the arguments; onCreateView
 * reads them back to set the count text, the action text and the image. The handler and the single
 * dismissRunnable instance are shared by onCreateDialog, onResume and onPause, and the handler
 * exists only once onCreateDialog has run, before onResume and onPause use it.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import com.zalravia.app.zalravia.R;

import unnamed.FavoriteDismissRunnable;

/**
 * Short confirmation shown after a favourite is added or removed. It dismisses itself one second
 * after the dialog is shown.
 */
public class FavoriteDialogFragment extends DialogFragment {


    @BindView
    public TextView tvSpace;
    @BindView
    public TextView tvAction;
    @BindView
    public ImageView ivCover;

    private Handler handler;
    /**
     * One instance, built with this fragment, is both posted and removed, so removeCallbacks
     * always matches the pending post.
     */
    private Runnable dismissRunnable = new FavoriteDismissRunnable(this);

    /**
     * The keys here must match the ones read in onCreateView; arguments are kept when the system
     * recreates the fragment.
     */
    public static FavoriteDialogFragment newInstance(boolean isFav, int max, int used) {
        FavoriteDialogFragment f = new FavoriteDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("EXTRA_FAV", isFav);
        args.putInt("EXTRA_MAX", max);
        args.putInt("EXTRA_USED", used);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968656, container, false);
        ButterKnife.bind(this, view);
        boolean isFav = getArguments().getBoolean("EXTRA_FAV");
        int max = getArguments().getInt("EXTRA_MAX");
        int used = getArguments().getInt("EXTRA_USED");
        // With used 4 and max 10 this shows "4/10", formatted for the default locale.
        tvSpace.setText(String.format(Locale.getDefault(), "%d/%d", used, max));
        tvAction.setText(isFav ? R.string.favorite_dialog_added : R.string.favorite_dialog_removed);
        ivCover.setImageResource(isFav ? 2130837736 : 2130837739);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Created here on the calling thread, so the dismiss runnable runs on that thread's
        // looper.
        handler = new Handler();
        // The one-second timer starts here and starts again in onResume.
        handler.postDelayed(dismissRunnable, 1000);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first leaves only one pending dismissal; otherwise the post from onCreateDialog
        // would also fire.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 1000);
    }

    @Override
    public void onPause() {
        // Drops the pending dismissal while paused. onResume posts it again, so after a pause the
        // dialog still closes one second after it comes back.
        handler.removeCallbacks(dismissRunnable);
        super.onPause();
    }
}
