/*
 * Runs the email and password sign-in screen. login checks both fields, crossfades to the loading
 * view and runs a LoginTask with the stored favorites; the result comes back through the
 * LoginCallback methods. On success the email login flag is saved and RecipeFlipperActivity opens;
 * on error the form returns with a field error or a network error. The database is fetched in
 * onCreate and closed in onDestroy, and both callbacks return early once the fragment is detached.
 */
package com.zalravia.app.zalravia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeFlipperActivity;
import com.zalravia.app.zalravia.models.Favorite;
import com.zalravia.app.zalravia.models.UserSettings;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.AuthActivity;
import unnamed.BaseFragment;
import unnamed.DimensionConverter;
import unnamed.LoginCallback;
import unnamed.LoginEditorActionListener;
import unnamed.LoginTask;
import unnamed.ViewCrossfader;

public class LoginEmailFragment extends BaseFragment implements LoginCallback {

    @BindView
    public EditText mEtEmail;

    @BindView
    public EditText mEtPassword;

    @BindView
    public LinearLayout mLlContent;

    @BindView
    public LinearLayout mLlLoading;

    private AuthActivity authActivity;

    private AppDatabase database;

    private ViewCrossfader crossfader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used by startLogin and onLoginSuccess; onLoginSuccess also checks isClosed, so a result
        // that arrives after onDestroy writes nothing.
        database = AppDatabase.getInstance();
        crossfader = new ViewCrossfader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email, container, false);

        ButterKnife.bind(this, view);

        // The fragment must be created with an arguments bundle; a missing "EXTRA_EMAIL" key
        // prefills nothing, because the default is the empty string.
        String email = getArguments().getString("EXTRA_EMAIL", "");
        mEtEmail.append(email);
        // The keyboard action on the password field is routed to LoginEditorActionListener, which
        // is given this fragment.
        mEtPassword.setOnEditorActionListener(new LoginEditorActionListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(getContext(), "email-login");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        database.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // authActivity is set only when attached to an Activity, and showPasswordResetActivity
        // relies on it being set.
        if (context instanceof Activity) {
            authActivity = (AuthActivity) getActivity();
        }
    }

    @OnClick
    public void showPasswordResetActivity() {
        String email = mEtEmail.getText().toString();
        authActivity.showPasswordReset(email);
    }

    @OnClick
    public void login() {
        String email = mEtEmail.getText().toString();
        String password = mEtPassword.getText().toString();

        // Both checks always run, so an invalid email and a short password are flagged together
        // rather than one at a time.
        boolean canLogin = true;
        if (!DimensionConverter.isValidEmail(email)) {
            mEtEmail.setError(getString(R.string.error_invalid_email));
            canLogin = false;
        }

        if (DimensionConverter.isPasswordInvalid(password)) {
            mEtPassword.setError(getString(R.string.error_password_too_short));
            canLogin = false;
        }

        if (canLogin) {
            DimensionConverter.hideKeyboard(getActivity());
            showLoading();
            startLogin(email, password);
        }
    }

    private void startLogin(String email, String password) {
        LoginTask loginTask = new LoginTask(getContext());
        // Registered in the inherited tasks list, next to this fragment as the callback that
        // receives the outcome.
        tasks.add(loginTask);
        loginTask.execute(email, password, UserSettings.getFavoritesByDate(database), this);
    }

    private void showLoading() {
        // hideLoading passes the same 300 with the two views swapped, so each call reverses the
        // other.
        crossfader.crossfade(300, mLlLoading, mLlContent);
    }

    private void hideLoading() {
        crossfader.crossfade(300, mLlContent, mLlLoading);
    }

    private void openMainScreen() {
        Intent intent = new Intent(getContext(), RecipeFlipperActivity.class);
        // CLEAR_TOP removes activities above an existing RecipeFlipperActivity instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess(String email, String password, int maxFavs, String fullName, List<Favorite> favoritesToRestore) {
        if (!isAdded() || database.isClosed()) {
            return;
        }

        // The loading view is not hidden here because the next screen replaces this one.
        UserSettings.setUserLoggedInEmail(database, true);
        openMainScreen();
    }

    @Override
    public void onLoginError(int errorCode) {
        if (!isAdded()) {
            return;
        }

        hideLoading();

        // Codes map to fields: 3 marks the password, 4 marks the email, and any other value, for
        // example 5, shows the network error.
        if (errorCode == 3) {
            mEtPassword.setError(getString(R.string.error_password_invalid));
        } else if (errorCode == 4) {
            mEtEmail.setError(getString(R.string.error_email_not_linked));
        } else {
            DimensionConverter.showNetworkError(getContext());
        }
    }
}
