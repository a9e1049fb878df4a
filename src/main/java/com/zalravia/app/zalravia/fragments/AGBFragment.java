/*
 * Shows terms text from a raw HTML resource bundled with the app in a WebView painted with the
 * window background color, and hands link handling to an AgbWebViewClient that receives this
 * fragment. Two private helpers turn a URL into either a mail intent or a view intent, and each is
 * started only if some installed app can handle it.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalravia.app.zalravia.R;

import unnamed.AgbWebViewClient;
import unnamed.ContextCompat;

/*
 * ############################################################
 * # Fragment for agb information
 * ############################################################
 */
public class AGBFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires fragment_agb to have a WebView as its root element, or it throws
        // ClassCastException.
        WebView webView = (WebView)inflater.inflate(R.layout.fragment_agb, container, false);
        int color = ContextCompat.getColor(getContext(), R.color.background_window);
        webView.setBackgroundColor(color);
        webView.setWebViewClient(new AgbWebViewClient(this));
        webView.loadUrl("file:///android_res/raw/agb.html");
        return webView;
    }

    private void startMailIntent(String url) {
        MailTo mailTo = MailTo.parse(url);
        // Only the recipients of the mailto link are kept; any subject or body in it is replaced
        // by contact_subject in buildMailIntent.
        Intent intent = buildMailIntent(mailTo.getTo());
        // resolveActivity returns null when no app handles the intent, and skipping startActivity
        // then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void startViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private Intent buildMailIntent(String email) {
        // The bare mailto URI restricts handlers to mail apps, while the recipient travels
        // separately in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject));
        return intent;
    }
}
