/*
 * Shows one page with a cover image loaded from a URL and a fixed info image. newInstance stores
 * the URL under "url" in the arguments, and onCreateView reads it back after binding the views.
 */
package com.zalravia.app.zalravia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.ImageLoader;

public class ScreenSlideLastPageFragment extends Fragment {

    /**
     * Use this factory rather than the bare constructor, since onCreateView reads the "url"
     * argument it sets.
     */
    public static ScreenSlideLastPageFragment newInstance(String param) {
        ScreenSlideLastPageFragment fragment = new ScreenSlideLastPageFragment();
        Bundle args = new Bundle();
        args.putString("url", param);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView
    public SimpleDraweeView ivCover;

    @BindView
    public SafeImageView ivInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968666, container, false);

        // Binding must come before the image calls, because ivCover and ivInfo are only set by it.
        ButterKnife.bind(this, view);

        String myUrl = getArguments().getString("url");

        ImageLoader.load(getContext(), ivCover, myUrl);

        ivInfo.setImageResource(2130837584);

        return view;
    }
}
