/*
 * Builds and shows the share panel for the current notice. The link is the notice url with share=1
 * added, and the image comes from AppConfig.shareImageUrl. The title is the notice subject or else
 * the screen title, and the text is the activity's subject.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.umeng.socialize.media.UMImage;

class NoticeShareClickListener implements View.OnClickListener {
    final NoticeDetailsActivity activity;

    NoticeShareClickListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // Appends with "&", so the url must already carry a query: "…/n?id=5" becomes
        // "…/n?id=5&share=1".
        String str2 = this.activity.topEntity.url + "&share=1";
        this.activity.shareController.setOptionVisible(false);
        this.activity.shareController.setCustomButton(false, null);
        this.activity.shareController.initPlatforms();
        UMImage localImage = new UMImage(this.activity, AppConfig.shareImageUrl);
        // fall back to the notice title when there is no share title
        String str3 = StringUtils.isEmpty(this.activity.topEntity.subject) ? this.activity.title : this.activity.topEntity.subject;
        this.activity.shareController.setShareContent(str3, this.activity.subject, str2, localImage);
        this.activity.shareController.setDialogTitle(this.activity.title);
        // loadingLayout is the view the panel is shown from.
        this.activity.shareController.show(this.activity.loadingLayout);
    }
}
