/*
 * Runs the last walkthrough step, where the user picks German or English. Either button stores the
 * locale through UserSettings, resets the last daily fetch time to 0 and then tells the hosting
 * activity the walkthrough is done, if that activity implements WalkthroughFinishListener. The
 * database handle is obtained in onCreate and closed in onDestroy, so the click handlers rely on
 * running between those two callbacks.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppLog;
import unnamed.AppDatabase;
import unnamed.WalkthroughFinishListener;

public class WalkthroughLastStepFragment extends Fragment {
    private AppDatabase databaseHelper;

    /**
     * Stays null when the host context does not implement WalkthroughFinishListener.
     */
    WalkthroughFinishListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface throws ClassCastException here; it is
            // caught and logged, listener stays null, and finishing then skips the notification.
            listener = (WalkthroughFinishListener) context;
        } catch (Exception e) {
            AppLog.log("OnFinishedWalktroughListener Exception");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = AppDatabase.getInstance();
        getActivity().getWindow().setBackgroundDrawableResource(2131558496);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the handle taken from AppDatabase.getInstance in onCreate.
        databaseHelper.close();
    }

    public WalkthroughLastStepFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_last_step, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void setGermanLocale() {
        // Stores the language code "de"; setEnglishLocale below stores "en" the same way.
        UserSettings.setLocale(databaseHelper, "de");
        finishWalkthrough();
    }

    @OnClick
    public void setEnglishLocale() {
        UserSettings.setLocale(databaseHelper, "en");
        finishWalkthrough();
    }

    private void finishWalkthrough() {
        //  reset the last daily fetch time so the daily content is fetched again with the chosen locale.
        UserSettings.setLastDailyFetch(databaseHelper, 0L);
        // Without a listener the settings are still saved, but nothing leaves the walkthrough.
        if(listener != null) {
            listener.onWalkthroughFinished();
        }
    }
}
