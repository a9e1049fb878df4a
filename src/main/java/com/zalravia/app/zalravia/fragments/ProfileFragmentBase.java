/*
 * Builds the profile screen: a greeting, email and Facebook login buttons, store language buttons
 * and legal links, all handled in onClick. Facebook login goes from the hidden LoginButton through
 * callbackManager, which onActivityResult feeds, to onSuccess, then to a Graph "me" request given
 * a FacebookProfileCallback. processFacebookProfile passes a profile to processProfile, which
 * starts a LoginTask whose outcome returns through onLoginSuccess or onLoginError. Login state
 * lives in UserSettings in the database and, for Facebook, in the current AccessToken. The
 * database is fetched in onCreate and closed in onDestroy.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zalravia.app.zalravia.AGBActivity;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.SignUpActivity;
import com.zalravia.app.zalravia.SplashscreenActivity;
import com.zalravia.app.zalravia.models.Favorite;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.SafeImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.BaseFragment;
import unnamed.DimensionConverter;
import unnamed.EmailDeclinedCancelListener;
import unnamed.EmailDeclinedConfirmListener;
import unnamed.FacebookProfileCallback;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.ViewCrossfader;
import unnamed.ao;

/**
 * Abstract; subclasses such as ProfileFragment inherit this layout, the click handling and the
 * login flow.
 */
public abstract class ProfileFragmentBase extends BaseFragment implements View.OnClickListener, LoginCallback, FacebookCallback<LoginResult> {

    @BindView
    public ScrollView mSvContent;

    @BindView
    public LinearLayout mLlLoading;
    @BindView
    public LoginButton mFacebookLoginButton;
    @BindView
    public SafeImageView ivBackground;
    @BindView
    public TextView mTvAhoi;
    @BindView
    public TextView mTvExtraSlots;
    @BindView
    public Button mBtnStoreEn;
    @BindView
    public Button mBtnStoreDe;
    @BindView
    public Button mBtnEmail;
    @BindView
    public Button mBtnFacebook;
    private ViewCrossfader crossfader;
    /**
     * Created in onCreateView, so onActivityResult relies on the view having been created before
     * any result is forwarded.
     */
    private CallbackManager callbackManager;

    /**
     * Protected so subclasses can read the same settings database.
     */
    protected AppDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = AppDatabase.getInstance();
        crossfader = new ViewCrossfader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ButterKnife.bind(this, view);

        // Every id here needs a matching case in onClick; an id listed without one gets a listener
        // that does nothing.
        int[] clickIds = new int[]{
                R.id.btn_en, R.id.btn_de,
                R.id.btn_facebook, R.id.btn_email,
                R.id.tv_agb, R.id.tv_privacy
        };
        for (int clickId : clickIds) {
            view.findViewById(clickId).setOnClickListener(this);
        }

        ivBackground.setImageResource(R.drawable.background_desk);

        // The cast assumes the background sits in a FrameLayout. A negative margin pulls the image
        // up under the bars: a 56px tab bar plus a 24px status bar gives a topMargin of -80.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) ivBackground.getLayoutParams();
        int topMargin = getResources().getDimensionPixelSize(R.dimen.tabbar_height) + DimensionConverter.getStatusBarHeight(getContext());
        fl.topMargin = -1 * topMargin;

        callbackManager = CallbackManager.Factory.create();
        // The user may still decline "email"; handleFacebookLogin checks for that before fetching
        // the profile.
        mFacebookLoginButton.setReadPermissions("public_profile", "user_friends","email");
        // Tying the button to this fragment sends the login result to this fragment's
        // onActivityResult, where it reaches callbackManager.
        mFacebookLoginButton.setFragment(this);
        mFacebookLoginButton.registerCallback(callbackManager, this);

        updateFacebookButton();
        updateEmailButton();
        // The store buttons start from the stored localize value, so the saved language appears
        // selected.
        updateStoreButtons(UserSettings.isLocalizeDe(UserSettings.getLocalize(database)));

        return view;
    }

    /**
     * Callback for facebook login success
     *
     * @param loginResult from facebook
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        handleFacebookLogin(loginResult);
    }

    public void handleFacebookLogin(LoginResult loginResult) {
        // A declined email permission shows the sign-up dialog and skips the profile request,
        // since processProfile needs an email.
        if (loginResult.getAccessToken().getDeclinedPermissions().contains("email")) {
            // show error message here
            showEmailDeclinedDialog();
        } else {
            AccessToken accessToken = loginResult.getAccessToken();
            fetchFacebookProfile(accessToken);

        }
    }

    @Override
    public void onCancel() {
        // nothing to do
    }

    @Override
    public void onError(FacebookException exception) {
        // nothing to do here
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook SDK never calls onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on resume so the labels and greeting reflect login state after returning from
        // SignUpActivity or the Facebook login.
        updateFacebookButton();
        updateEmailButton();
        getActivity().setTitle(getString(R.string.title_profile));
        updateProfileText();

        AnalyticsTracker.trackScreen(getContext(), "showView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        database.close();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_email: {
                // Email logout clears only its own flag; the full UserSettings.logout runs only if
                // Facebook is not also logged in. With both active, the Facebook session survives.
                if (UserSettings.isUserLoggedInEmail(database)) {
                    UserSettings.setUserLoggedInEmail(database, false);
                    if (!isFacebookLoggedIn()) {
                        UserSettings.logout(database);
                    }
                    updateEmailButton();
                    updateProfileText();
                } else {
                    Intent intent = new Intent(getContext(), SignUpActivity.class);
                    startActivity(intent);
                    AnalyticsTracker.trackScreen(getContext(), "email");
                }
            } break;
            case R.id.btn_facebook: {
                // Mirrors the email case: the Facebook session ends, but the user stays logged in
                // if email login is still active.
                if (isFacebookLoggedIn()) {
                    LoginManager.getInstance().logOut();
                    if (!isEmailLoggedIn()) {
                        UserSettings.logout(database);
                    }

                    updateFacebookButton();
                    updateProfileText();
                } else {
                    // The visible button delegates to the bound LoginButton, which carries the
                    // permissions and callback registration.
                    mFacebookLoginButton.performClick();
                    AnalyticsTracker.trackScreen(getContext(), "facebook");
                }
            } break;
            // A language change restyles both buttons, stores "en" and restarts the app; btn_de
            // does the same with "de".
            case R.id.btn_en: {
                updateStoreButtons(false);
                setLocale(false);
                logoutAndRestart();

                AnalyticsTracker.trackEvent(getContext(), "us");
            } break;
            case R.id.btn_de: {
                updateStoreButtons(true);
                setLocale(true);
                logoutAndRestart();

                AnalyticsTracker.trackEvent(getContext(), "de");
            } break;
            case R.id.tv_agb: {
                openAgb();
            } break;
            case R.id.tv_privacy: {
                openPrivacy();
            }
        }
    }

    private void showEmailDeclinedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.profile_text_create_acount)
                .setMessage(R.string.error_email_not_linked)
                .setPositiveButton(R.string.button_sign_up, new EmailDeclinedConfirmListener(this))
                .setNegativeButton(R.string.profile_button_cancel, new EmailDeclinedCancelListener(this))
                .create();

        alertDialog.show();
    }

    private void showLoading() {
        // Loading comes first when showing and content first when hiding, so hideLoading undoes
        // showLoading.
        crossfader.crossfade(300, mLlLoading, mSvContent);
    }

    private void hideLoading() {
        crossfader.crossfade(300, mSvContent, mLlLoading);
    }

    private void updateProfileText() {
        // A logged-in user sees their full name and the extra slots text is hidden; otherwise the
        // new-user greeting shows together with that text.
        if (UserSettings.isUserLoggedIn(database)) {
            mTvAhoi.setText(getString(R.string.profile_text_ahoi, UserSettings.getUserSettings(database).getFullName()));
            mTvExtraSlots.setVisibility(View.GONE);
        } else {
            mTvAhoi.setText(getString(R.string.profile_text_ahoi_newuser));
            mTvExtraSlots.setVisibility(View.VISIBLE);
        }
    }

    private void setLocale(boolean isDe) {
        UserSettings.setLocale(database, isDe ? "de" : "en");
    }

    private void logoutAndRestart() {
        // The daily fetch time is reset to 0 before restarting at SplashscreenActivity, and the
        // current activity is finished so it is not left behind.
        UserSettings.setLastDailyFetch(database, 0);
        Intent intent = new Intent(getContext(), SplashscreenActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void updateStoreButtons(boolean isDe) {
        mBtnStoreDe.setSelected(isDe);
        // The selected button gets white text and the other orange: with isDe true, De is selected
        // and white while En is orange.
        mBtnStoreDe.setTextColor(ao.getColor(getContext(), isDe ? R.color.zalravia_white : R.color.zalravia_text_orange));

        mBtnStoreEn.setSelected(!isDe);
        mBtnStoreEn.setTextColor(ao.getColor(getContext(), isDe ? R.color.zalravia_text_orange : R.color.zalravia_white));
    }

    private void updateFacebookButton() {
        mBtnFacebook.setText(isFacebookLoggedIn() ? getString(R.string.text_logout) : getString(R.string.profile_button_facebook));
    }

    private void updateEmailButton() {
        mBtnEmail.setText(UserSettings.isUserLoggedInEmail(database) ? getString(R.string.text_logout) : getString(R.string.profile_button_email));
    }

    private boolean isFacebookLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // A present but expired token counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    private boolean isEmailLoggedIn() {
        return UserSettings.isUserLoggedInEmail(database);
    }

    private void fetchFacebookProfile(AccessToken accessToken) {
        // Loading is shown before the async request; each early exit in processProfile hides it
        // again.
        showLoading();

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(this, accessToken));
        Bundle parameters = new Bundle();
        // These fields name the keys that processProfile reads through optProfileField.
        parameters.putString("fields", "id,birthday,first_name,last_name,gender,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * These static helpers take the instance, so code outside this class can reach its private
     * members and callbackManager.
     */
    public static void refreshFacebookState(ProfileFragmentBase that) {
        that.updateFacebookButton();
    }

    public static void processFacebookProfile(ProfileFragmentBase that, JSONObject profile, String accessToken) {
        that.processProfile(profile, accessToken);
    }

    public static CallbackManager getCallbackManager(ProfileFragmentBase that) {
        return that.callbackManager;
    }

    private void processProfile(JSONObject profile, String accessToken) {
        // A null profile cancels the login and brings back the content view.
        if (profile == null) {
            hideLoading();
            return;
        }

        try {
            String firstName = optProfileField(profile, "first_name");
            String lastName = optProfileField(profile, "last_name");
            String id = optProfileField(profile, "id");
            String email = optProfileField(profile, "email");
            // Without an email no login task starts; the user just gets the form back.
            if (email.equals("")) {
                // Facebook account has no email address
                hideLoading();
                return;
            }
            String birthday = optProfileField(profile, "birthday");
            String gender = optProfileField(profile, "gender");

            UserSettings currentUserSettings = UserSettings.getUserSettings(database);
            int maxFavs = UserSettings.getMaxFavs(database);
            String userAccessToken = currentUserSettings.getAccessToken();

            // An empty stored token means a first login; otherwise the stored token is passed
            // ahead of the Facebook token.
            if (userAccessToken.isEmpty()) {
                // new login
                startLoginTask(accessToken, firstName, lastName, email, id, birthday, gender, maxFavs);
            } else {
                // we have a token already
                startLoginTaskWithToken(userAccessToken, accessToken, firstName, lastName, email, id, birthday, gender, maxFavs);
            }
        } catch (JSONException e) {
            // A JSON error ends the flow the same way as a missing profile, by hiding the loading
            // view.
            e.printStackTrace();
            hideLoading();
        }
    }

    private String optProfileField(JSONObject profile, String fieldName) throws JSONException {
        // A missing field becomes "", so callers compare with "" rather than null; getString can
        // still throw on a present field.
        return profile.has(fieldName) ? profile.getString(fieldName) : "";
    }

    private void startLoginTask(String accessToken, String firstName, String lastName, String email, String id, String birthday, String gender, int maxFavs) {
        LoginTask loginTask = new LoginTask(getContext());
        tasks.add(loginTask);
        // Sends the profile fields, the favorites sorted by date, maxFavs and this fragment as the
        // LoginCallback.
        loginTask.execute(accessToken, firstName, lastName, email, id, birthday, gender, UserSettings.getFavoritesByDate(database), maxFavs, this);
    }

    private void startLoginTaskWithToken(String userAccessToken, String accessToken, String firstName, String lastName, String email, String id, String birthday, String gender, int maxFavs) {
        LoginTask loginTask = new LoginTask(getContext());
        tasks.add(loginTask);
        loginTask.execute(userAccessToken, accessToken, firstName, lastName, email, id, birthday, gender, UserSettings.getFavoritesByDate(database), maxFavs, this);
    }

    private void openAgb() {
        Intent intent = new Intent(getContext(), AGBActivity.class);
        startActivity(intent);
    }

    private void openPrivacy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)));
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess(String email, String password, int maxFavs, String fullName, List<Favorite> favoritesToRestore) {
        // A result that arrives after the fragment is detached or the database is closed is
        // dropped.
        if (!isAdded() || database.isClosed()) {
            return;
        }

        hideLoading();
        // Refreshing the text shows the greeting with the name for the newly logged-in user.
        updateProfileText();
    }

    @Override
    public void onLoginError(int errorCode) {
        if (!isAdded()) {
            return;
        }

        hideLoading();
        // Unlike the email screen, every error code here shows the same network error.
        DimensionConverter.showNetworkError(getContext());
    }
}
