/*
 * Shows the FAQ as a list whose rows come from a FaqAdapter built on this fragment's context, with
 * the window background color painted behind it.
 */
package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.adapter.FaqAdapter;

import unnamed.ContextCompat;

/*
 * ############################################################
 * # Fragment for faq list that has its own adapter
 * ############################################################
 */
public class FaqFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means fragment_faq must have a ListView as its root element.
        ListView mList = (ListView)inflater.inflate(R.layout.fragment_faq, container, false);
        int color = ContextCompat.getColor(getContext(), R.color.background_window);
        // An explicit background keeps the list opaque, since it is the whole view returned to the
        // container.
        mList.setBackgroundColor(color);
        mList.setAdapter(new FaqAdapter(getContext()));
        return mList;
    }
}
