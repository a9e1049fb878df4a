package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.SafeImageView;

/**
 * Fragment which extends the {@link Fragment} and connects the two given resources
 * <code>img</code> and <code>txt</code> to the both {@link View}'s <code>ivCover</code> and
 * <code>tvTitle</code>.
 */
public class WalkthroughFragment extends Fragment {


    @BindView
    public SafeImageView ivCover;
    @BindView
    public TextView tvTitle;

    /**
     * Creates a new {@link WalkthroughFragment} and puts the resources <code>img</code> and <code>txt</code>
     * into its arguments for the use in <code>onCreateView</code>.
     *
     * @param img image resource
     * @param txt string resource
     * @return new fragment with arguments
     */
    public static WalkthroughFragment newInstance(int img, int txt) {
        WalkthroughFragment f = new WalkthroughFragment();

        Bundle bundle = new Bundle();
        // Both values are resource ids, kept in arguments so a recreated page shows the same
        // content.
        bundle.putInt("img", img);
        bundle.putInt("txt", txt);

        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This changes the background of the whole host window, not just this page, and it runs
        // for every page created.
        getActivity().getWindow().setBackgroundDrawableResource(R.color.darkTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_walkthrough, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        int imageRes = bundle.getInt("img");
        int textRes = bundle.getInt("txt");
        ivCover.setImageResource(imageRes);
        tvTitle.setText(textRes);
        return rootView;
    }

}
