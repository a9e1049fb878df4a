package com.zalravia.app.zalravia.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeFlipperActivity;
import com.zalravia.app.zalravia.models.Favorite;
import com.zalravia.app.zalravia.models.UserSettings;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.AuthActivity;
import unnamed.BaseFragment;
import unnamed.ao;
import unnamed.DimensionConverter;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.PasswordEditorActionListener;
import unnamed.ViewCrossfader;

/**
 * Fragment which extends the {@link BaseFragment} and implements the {@link LoginCallback}
 * interface by overriding the inherited methods.
 */
public class SignUpEmailFragment extends BaseFragment implements LoginCallback {

    /**
     * Database lives from onCreate to onDestroy. Login callbacks check isClosed before writing to
     * it.
     */
    private ViewCrossfader viewAnimator;
    private AuthActivity loginListener;
    private AppDatabase realm;

    @BindView
    public EditText mEtFirstName;
    @BindView
    public EditText mEtLastName;
    @BindView
    public EditText mEtEmail;
    @BindView
    public EditText mEtPassword;
    @BindView
    public LinearLayout mRlLoading;
    @BindView
    public ScrollView mLlContent;
    @BindView
    public TextView tvLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = AppDatabase.getInstance();
        viewAnimator = new ViewCrossfader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signup_email, container, false);
        ButterKnife.bind(this, rootView);

        mEtPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        // Pre-fills the email field with the first Google account name that matches the platform
        // email pattern. With no matching account the field stays empty.
        AccountManager manager = AccountManager.get(getContext());
        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                mEtEmail.setText(account.name);
                break;
            }
        }

        // The first part keeps its trailing space so the two strings join as one sentence.
        String[] ss = {getString(R.string.account_has) + " ", getString(R.string.login)};
        SpannableString spannable = new SpannableString(ss[0] + ss[1]);

        ForegroundColorSpan color = new ForegroundColorSpan(ao.getColor(getContext(), R.color.colorAccent));

        // Only the second part is coloured. If ss[0] has 17 characters and ss[1] has 5, the span
        // covers 17 to 22.
        spannable.setSpan(color, ss[0].length(), ss[0].length() + ss[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setText(spannable);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(getContext(), "email-signup");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be an AuthActivity, because the cast fails for any other host.
        if (context instanceof Activity) {
            loginListener = ((AuthActivity) getActivity());
        }
    }

    /**
     * Calls the <code>openLogin</code> method from the implementing class and passes the content of the EditText
     * <code>mEtEmail</code>. Has the {@link OnClick} annotation set with the value of the id
     * <code>R.id.tvLogin</code> to be called when the {@link TextView} is clicked.
     */
    @OnClick(R.id.tvLogin)
    public void startLoginActivity() {
        loginListener.openLogin(mEtEmail.getText().toString());
    }

    /**
     * Validates the input. If every test passes the keyboard is hidden via
     * {@link DimensionConverter#hideKeyboard}, and <i>showLoading</i> and <i>registerUser</i> are called.
     * Has the {@link OnClick} annotation set with the value of the id <code>R.id.btnSignUp</code>.
     * <p>
     * The test on validity contains every of the following methods:
     * {@link DimensionConverter#isValidEmail}
     * {@link DimensionConverter#isInvalidPassword}
     * {@link DimensionConverter#isBlank}
     */
    @OnClick(R.id.btnSignUp)
    public void signUp() {
        String firstName = mEtFirstName.getText().toString();
        String lastName = mEtLastName.getText().toString();
        String email = mEtEmail.getText().toString();
        String password = mEtPassword.getText().toString();

        // Every check runs even after one fails, so all invalid fields show their error at once.
        boolean ok = true;

        if (!DimensionConverter.isValidEmail(email)) {
            mEtEmail.setError(getString(R.string.hint_email));
            ok = false;
        }

        // The sense is inverted here: isValidEmail is true for good input, while isInvalidPassword
        // is true for bad input.
        if (DimensionConverter.isInvalidPassword(password)) {
            mEtPassword.setError(getString(R.string.hint_password));
            ok = false;
        }

        // Both name fields use the same hint message.
        if (DimensionConverter.isBlank(firstName)) {
            mEtFirstName.setError(getString(R.string.hint_name));
            ok = false;
        }

        if (DimensionConverter.isBlank(lastName)) {
            mEtLastName.setError(getString(R.string.hint_name));
            ok = false;
        }

        // The task starts only when all four checks pass.
        if (ok) {
            DimensionConverter.hideKeyboard(getActivity());
            showLoading();
            registerUser(firstName, lastName, email, password);
        }
    }

    /**
     * Calls the {@link ViewCrossfader} crossfade method to change visibility of the two views
     * <code>mRlLoading</code> and <code>mLlContent</code>.
     */
    private void showLoading() {
        viewAnimator.crossfade(300, mRlLoading, mLlContent);
    }

    /**
     * Calls the {@link ViewCrossfader} crossfade method to change visibility of the two views
     * <code>mLlContent</code> and <code>mRlLoading</code>.
     */
    private void hideLoading() {
        viewAnimator.crossfade(300, mLlContent, mRlLoading);
    }

    /**
     * Creates a {@link LoginTask}, adds it to the inherited list <code>tasks</code> and starts it
     * with the given parameters, the favorites by date, the max favorites and <code>this</code>
     * as callback.
     *
     * @param firstName first name
     * @param lastName  last name
     * @param email     e-mail address
     * @param password  password
     */
    private void registerUser(String firstName, String lastName, String email, String password) {
        LoginTask loginTask = new LoginTask(getContext());
        tasks.add(loginTask);
        // This fragment is the callback, so a result can arrive after it was detached. Both
        // callbacks therefore check isAdded first.
        loginTask.execute(firstName, lastName, email, password, UserSettings.getFavoritesByDate(realm), UserSettings.getMaxFavs(realm), this);
    }

    /**
     * Starts the {@link RecipeFlipperActivity} with an {@link Intent}.
     */
    private void startRecipeFlipper() {
        Intent intent = new Intent(getContext(), RecipeFlipperActivity.class);
        // Activities above an already running instance are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * If the fragment is added and the database is still open, it calls the {@link UserSettings}
     * method <code>setUserLoggedInEmail</code> and calls <code>startRecipeFlipper</code> which
     * starts the next activity.
     * Inherited from the implemented interface {@link LoginCallback}.
     */
    @Override
    public void onLoginSuccess(String firstName, String lastName, int gender, String email, List<Favorite> favoritesToInsert) {
        // Skipped once the fragment is detached or its database closed, so nothing is written and
        // no activity is started after the user left.
        if (isAdded() && !realm.isClosed()) {
            UserSettings.setUserLoggedInEmail(realm, true);
            startRecipeFlipper();
        }
    }

    /**
     * Called if the {@link LoginTask} execution has failed. When the fragment is added the
     * loading view is hidden. Error code 1 marks the e-mail field, any other code shows a
     * network error.
     * Inherited from the implemented interface {@link LoginCallback}.
     *
     * @param errorCode specific code for the type of error which occurred.
     */
    @Override
    public void onLoginFailure(int errorCode) {
        // Views and getString need the fragment to be attached.
        if(isAdded()) {
            hideLoading();
            // Code 1 is treated as an already registered email and marks that field. Any other
            // code is shown as a network error.
            if (errorCode == 1) {
                mEtEmail.setError(getString(R.string.error_email_exists));
            } else {
                DimensionConverter.showNetworkError(getContext());
            }
        }
    }
}
