/*
 * Shows a title-less dialog saying how many favourite slots are in use, written as used/max, and a
 * button that opens InAppPurchaseActivity. The counts are read from the database each time the
 * view is created, with a handle that is closed right after reading, so the text matches the
 * stored state when the dialog opens.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.InAppPurchaseActivity;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppDatabase;

public class FavoriteAlertDialogFragment extends DialogFragment {

    @BindView
    public TextView tvSlots;

    public static FavoriteAlertDialogFragment newInstance() {
        FavoriteAlertDialogFragment f = new FavoriteAlertDialogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968655, container, false);
        ButterKnife.bind(this, view);
        AppDatabase db = AppDatabase.getInstance();
        // Favourites list size over the maximum from UserSettings, e.g. 3 saved of 5 allowed gives
        // "3/5".
        String slots = UserSettings.getUserSettings(db).getFavorites().size() + "/" + UserSettings.getMaxFavs(db);
        tvSlots.setText(slots);
        // The handle is only needed for the read above, so it is closed before returning.
        db.close();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131558489);
        return dialog;
    }

    @OnClick
    public void startInAppActivity() {
        // Opens the purchase screen; this dialog is not dismissed here and stays behind it.
        startActivity(new Intent(getContext(), InAppPurchaseActivity.class));
    }
}
