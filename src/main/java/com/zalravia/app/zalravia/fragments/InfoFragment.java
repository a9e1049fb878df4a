/*
 * Shows the info menu: a list from InfoAdapter whose row position picks an action, plus a button
 * that opens the website. Rows either start other app screens, open the purchase screen, or send a
 * feedback mail; the mail and website intents are started only if an installed app can handle
 * them.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalravia.app.zalravia.AGBActivity;
import com.zalravia.app.zalravia.ContactActivity;
import com.zalravia.app.zalravia.FaqActivity;
import com.zalravia.app.zalravia.InAppPurchaseActivity;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.WalkthroughActivity;
import com.zalravia.app.zalravia.adapter.InfoAdapter;

/*
 * ############################################################
 * # Fragment for information options
 * ############################################################
 */
public class InfoFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only this fragment's layout paints the screen area.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_info, container, false);

        ListView mList = (ListView)v.findViewById(R.id.list_info);
        mList.setAdapter(new InfoAdapter(getContext()));
        mList.setOnItemClickListener(this);

        v.findViewById(R.id.ibt_open_website).setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.nav_info));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow InfoAdapter's row order: feedback, purchase, FAQ, walkthrough, contact,
        // terms; any other position does nothing, so adding or reordering rows needs a matching
        // change here.
        switch (position) {
            case 0:
                sendFeedback();
                break;
            case 1:
                openPurchase();
                break;
            case 2:
                openFaq();
                break;
            case 3:
                openWalkthrough();
                break;
            case 4:
                openContact();
                break;
            case 5:
                openAgb();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ibt_open_website) {
            openWebsite();
        }
    }

    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example"));
        // resolveActivity returns null when no browser is installed, and skipping startActivity
        // then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openAgb() {
        startActivity(new Intent(getContext(), AGBActivity.class));
    }

    private void openContact() {
        startActivity(new Intent(getContext(), ContactActivity.class));
    }

    private void openFaq() {
        startActivity(new Intent(getContext(), FaqActivity.class));
    }

    private void openWalkthrough() {
        startActivity(new Intent(getContext(), WalkthroughActivity.class));
    }

    private void sendFeedback() {
        // The bare mailto URI limits handlers to mail apps; the fixed recipient and the
        // contact_subject text go in as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openPurchase() {
        startActivity(new Intent(getContext(), InAppPurchaseActivity.class));
    }
}
