/*
 * Fragment that only inflates the fragment_realstand layout; it binds no views and handles no
 * input.
 */
package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalravia.app.zalravia.R;

public class RealstandFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_realstand, container, false);
    }
}
