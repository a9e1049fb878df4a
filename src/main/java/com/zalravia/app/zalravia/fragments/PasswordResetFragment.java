/*
 * Runs the password reset screen. passwordReset checks the email, shows the loading view and runs
 * a LoginTask with just the email and this fragment as the PasswordResetCallback. Success hides
 * loading and shows a confirmation dialog; an error hides loading and marks the email field or
 * shows a network error. Both callbacks return early if the fragment is no longer added.
 */
package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.R;

import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.DimensionConverter;
import unnamed.LoginTask;
import unnamed.PasswordResetCallback;
import unnamed.PasswordResetDialogListener;
import unnamed.PasswordResetEditorActionListener;
import unnamed.ViewCrossfader;

public class PasswordResetFragment extends BaseFragment implements PasswordResetCallback {

    @BindView
    public EditText mEtEmail;

    @BindView
    public LinearLayout mLlContent;

    @BindView
    public LinearLayout mRlLoading;

    private ViewCrossfader crossfader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        crossfader = new ViewCrossfader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_reset, container, false);

        ButterKnife.bind(this, view);

        // Requires an arguments bundle; without "EXTRA_EMAIL" the field starts empty.
        String email = getArguments().getString("EXTRA_EMAIL", "");
        mEtEmail.append(email);

        // Here the keyboard action comes from the email field, the only input on this screen, and
        // goes to PasswordResetEditorActionListener.
        mEtEmail.setOnEditorActionListener(new PasswordResetEditorActionListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(getContext(), "email-resetpassword");
    }

    @OnClick
    public void passwordReset() {
        String email = mEtEmail.getText().toString();
        // An invalid email only sets the field error; no task starts and the form stays visible.
        if (!DimensionConverter.isValidEmail(email)) {
            mEtEmail.setError(getString(R.string.error_invalid_email));
        } else {
            DimensionConverter.hideKeyboard(getActivity());
            showLoading();
            requestPasswordReset(email);
        }
    }

    private void requestPasswordReset(String email) {
        LoginTask loginTask = new LoginTask(getContext());
        tasks.add(loginTask);
        // This two-argument execute form carries only the email and the callback.
        loginTask.execute(email, this);
    }

    private void showLoading() {
        // mRlLoading comes first when showing and mLlContent first when hiding; hideLoading
        // mirrors this order.
        crossfader.crossfade(300, mRlLoading, mLlContent);
    }

    private void hideLoading() {
        crossfader.crossfade(300, mLlContent, mRlLoading);
    }

    @Override
    public void onPasswordResetSuccess() {
        if (!isAdded()) {
            return;
        }

        hideLoading();

        // The close button is wired to PasswordResetDialogListener, which is given this fragment.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_password_forgotten)
                .setMessage(R.string.text_password_forgotten)
                .setPositiveButton(R.string.text_close, new PasswordResetDialogListener(this))
                .show();
    }

    @Override
    public void onPasswordResetError(int errorCode) {
        if (!isAdded()) {
            return;
        }

        hideLoading();

        // Only code 4 is tied to the email field; every other code shows the network error.
        if (errorCode == 4) {
            mEtEmail.setError(getString(R.string.error_email_not_linked));
        } else {
            DimensionConverter.showNetworkError(getContext());
        }
    }
}
