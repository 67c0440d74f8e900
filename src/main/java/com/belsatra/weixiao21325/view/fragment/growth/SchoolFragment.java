package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

/**
 * School tab of the five-tab MainPagerAdapter (the guest shell): its title bar only.
 */
public class SchoolFragment extends BaseFragment {
    private static SchoolFragment instance;

    public static SchoolFragment getInstance() {
        if (instance == null) {
            instance = new SchoolFragment();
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
        setupTitleBar(rootView, "学校", -1, null);
        setLeftVisibility(rootView, View.INVISIBLE);
    }

    @Override
    protected void setupContent() {
    }
}
