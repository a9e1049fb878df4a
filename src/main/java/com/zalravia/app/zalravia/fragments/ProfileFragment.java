/*
 * Adds Google sign-in result handling to the shared profile screen. onActivityResult first lets
 * the base class handle the result, then treats request code 110 as a Google sign-in result.
 * handleSignInResult reads the account's names and email, logs them and calls
 * registerGoogleAccount, then updates the signedIn flag and button label; a failed result logs its
 * status message and marks the user as signed out.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalravia.app.zalravia.R;

import unnamed.AppLog;

public class ProfileFragment extends ProfileFragmentBase implements GoogleApiClient.OnConnectionFailedListener {

    private Button signInButton;
    private  boolean signedIn = false;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the base class's Facebook callback manager receiving every
        // result, including code 110.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 110) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        }
    }

    private void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;

        // The flag is updated in every case, but the label changes only when signInButton is
        // non-null.
        if (signInButton != null) {
            signInButton.setText(isSignedIn ?  getString(R.string.text_logout) : getString(R.string.text_login));
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Only a successful result yields an account, so the fields are read here and nowhere
        // else.
        if(result.isSuccess()){
            GoogleSignInAccount account = result.getSignInAccount();
            String name = account.getDisplayName();
            String givenName = account.getGivenName();
            String familyName = account.getFamilyName();
            String email = account.getEmail();
            registerGoogleAccount(name,givenName,familyName,email);
            AppLog.log("name: " + name + " , " + givenName + " " + email);
            setSignedIn(true);

        }    else {
            AppLog.log("no success: " + result.getStatus().getStatusMessage() + " ");
            setSignedIn(false);
        }
    }

    private void registerGoogleAccount(String name,String givenName,String familyName,String email){}


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
