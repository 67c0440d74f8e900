/*
 * Keeps the style chooser in step with the pager. While a page scrolls, the pager container is
 * redrawn. On each selected page it records the index, marks only that style as selected,
 * repopulates the style items, posts the index to the activity handler after 100 ms, and relabels
 * the style button depending on whether the page is the saved image_num.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Message;
import android.support.v4.view.ViewPager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ChooseChildStyleEntity;

class StylePageChangeListener implements ViewPager.OnPageChangeListener {

    final ChooseChildrenStyleActivity activity;

    StylePageChangeListener(final ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (activity.pagerContainer != null) {
            activity.pagerContainer.invalidate();
        }
    }

    @Override
    public void onPageSelected(int i) {
        activity.imageNum = i;
        // Clears every flag first so exactly one style ends up selected.
        for (ChooseChildStyleEntity styleEntity : activity.growthStyle.styleEntitys) {
            styleEntity.selected = false;
        }

        activity.growthStyle.styleEntitys.get(i).selected = true;
        activity.populateStyleItems();
        if (activity.growthStyle.styleEntitys.get(i).selected) {

            Message message = new Message();
            message.what = i;
            // The page index travels in message.what, so the handler can tell which style was
            // chosen.
            activity.handler.sendMessageDelayed(message, 100);
        }
        // A page equal to image_num is the style already saved, so the button shows the
        // current-style label and background instead of the set-as-mine prompt.
        if (i == activity.growthStyle.image_num) {
            activity.styleButton.setText("当前形象");
            activity.styleButton.setBackgroundResource(R.drawable.icon_growth_btn_now_style);
        } else {
            activity.styleButton.setText("设为我的形象");
            activity.styleButton.setBackgroundResource(R.drawable.bg_growth_check_body_detail);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
