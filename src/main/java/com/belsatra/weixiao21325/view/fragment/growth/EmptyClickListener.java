/*
 * Click handler that does nothing. setupOpenVip puts it on the bind mask so taps on the mask are
 * consumed there.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final GrowthMainFragment fragment;

    EmptyClickListener(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
