/*
 * Hosts the email sign-up flow in one fragment container. The sign-up form is placed on first
 * creation, and requests from the hosted screens swap in the login or password-reset form, with
 * the entered email passed as the "EXTRA_EMAIL" argument. Those swaps go on the back stack, and
 * the toolbar's up button behaves like back, so it returns to the previous form before leaving the
 * activity.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zalravia.app.zalravia.fragments.LoginEmailFragment;
import com.zalravia.app.zalravia.fragments.PasswordResetFragment;
import com.zalravia.app.zalravia.fragments.SignUpEmailFragment;
import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.AuthActivity;
import unnamed.DimensionConverter;

public class SignUpActivity extends BaseAppCompatActivity implements AuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        getWindow().setBackgroundDrawable(null);
        DimensionConverter.setupWindow(getWindow());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SafeImageView ivLogo = (SafeImageView) findViewById(R.id.iv_login_logo);
        ivLogo.setImageResource(R.drawable.ic_logo);

        // After recreation the fragment manager restores the current form and the back stack, so
        // the sign-up form is added only once.
        if (savedInstanceState == null) {
            showSignUpEmail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routed through onBackPressed so the back stack is popped before the activity
                // finishes.
                onBackPressed();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onLoginRequested(final String email) {
        showLoginEmail(email);
    }

    private void showSignUpEmail() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The sign-up form is not put on the back stack, so pressing back from it leaves the
        // activity.
        transaction.replace(R.id.fl_fragment_container, new SignUpEmailFragment(), "");
        transaction.commit();
    }

    private void showLoginEmail(String email) {
        // The finishing guard and commitAllowingStateLoss keep a late request from adding a form
        // to a closing activity or from throwing after the state was saved.
        if (!isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            LoginEmailFragment fragment = new LoginEmailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_EMAIL", email);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fl_fragment_container, fragment);
            // Pressing back returns to whichever form was shown before.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showPasswordReset(String email) {
        if (!isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            PasswordResetFragment fragment = new PasswordResetFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_EMAIL", email);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fl_fragment_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPasswordResetRequested(String email) {
        // Follows the same pattern as the login form: the reset form receives the email and joins
        // the back stack.
        showPasswordReset(email);
    }
}
