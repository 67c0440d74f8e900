/*
 * Click listener that finishes the activity hosting the given fragment; setupTitleBar attaches it
 * to the left title-bar container.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    FinishActivityClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
