package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

/**
 * Notice tab of the five-tab MainPagerAdapter: its title bar only.
 */
public class NoticeFragment extends BaseFragment {
    private static NoticeFragment instance;

    public static NoticeFragment getInstance() {
        if (instance == null) {
            instance = new NoticeFragment();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plain, container, false);
        setRootView(rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        setupTitleBar(rootView, "通知", -1, null);
        setLeftVisibility(rootView, View.INVISIBLE);
    }

    @Override
    protected void setupContent() {
    }
}
