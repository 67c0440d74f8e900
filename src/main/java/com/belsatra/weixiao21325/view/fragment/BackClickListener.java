/*
 * Click listener that finishes the activity hosting the given BaseFragment on any click of its
 * view.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragment owner;

    BackClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
