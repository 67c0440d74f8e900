/*
 * Handles the style list result. Loading is hidden first. A GrowthStyleEntity is stored, the pager
 * is built, and the pager opens at the entity's image_num. A ResultEntity shows its own message,
 * and anything else shows the generic network or server error.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GrowthStyleEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ChildrenStyleCallback implements ResultCallback {

    final ChooseChildrenStyleActivity activity;

    ChildrenStyleCallback(final ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object obj) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (obj instanceof GrowthStyleEntity) {
            activity.growthStyle = (GrowthStyleEntity) obj;
            // Replaces the entity's styleEntitys with the activity's own list before
            // setupViewPager, so the pager and the selection logic both use that list.
            activity.growthStyle.styleEntitys = activity.styleEntities;
            activity.setupViewPager();
            activity.viewPager.setCurrentItem(activity.growthStyle.image_num);
        } else if (obj instanceof ResultEntity) {
            ResultEntity result = (ResultEntity) obj;
            activity.showTipsView(result.getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
    }

}
