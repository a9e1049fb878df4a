/*
 * Displays the deep link screen by inflating its layout; nothing else happens here.
 */
package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalravia.app.zalravia.R;

/*
 * ############################################################
 * # Simple fragment that shows the deep link layout
 * ############################################################
 */
public class DeepLinkActivityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the view detached, since the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_deep_link, container, false);
    }
}
