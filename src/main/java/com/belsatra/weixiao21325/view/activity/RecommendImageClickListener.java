/*
 * Click listener that steps a recommendation guide on the main tab screen through a sequence of
 * overlay images. A one-element int array shared with its creator holds the click count, so the
 * count survives between clicks. Counts 0 to 3 swap in the second to fifth overlay, each picked by
 * the account's student_sex. A higher count hides the guide, records it as shown and hands the
 * activity an intent with index 2.
 */
package com.belsatra.weixiao21325.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;

class RecommendImageClickListener implements View.OnClickListener {
    /**
     * Single-slot array used as a mutable counter shared with the creator; only slot 0 is read or
     * written.
     */
    final int[] val$clickCount;
    final ImageView val$imageView;
    final LinearLayout val$linearLayout;
    final MainTabActivity this$0;

    RecommendImageClickListener(MainTabActivity mainTabActivity, int[] iArr, ImageView imageView, LinearLayout linearLayout) {
        this.this$0 = mainTabActivity;
        this.val$clickCount = iArr;
        this.val$imageView = imageView;
        this.val$linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        if (this.val$clickCount[0] == 0) {
            // A student_sex of 2 picks the girl drawable and every other value picks the boy one;
            // the same rule repeats at each step.
            if (SessionUtils.getAccountEntity().student_sex != 2) {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_second_recommend_boy);
            } else {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_second_recommend_girl);
            }
        } else if (this.val$clickCount[0] == 1) {
            if (SessionUtils.getAccountEntity().student_sex != 2) {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_third_recommend_boy);
            } else {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_third_recommend_girl);
            }
        } else if (this.val$clickCount[0] == 2) {
            if (SessionUtils.getAccountEntity().student_sex != 2) {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_fourth_recommend_boy);
            } else {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_fourth_recommend_girl);
            }
        } else if (this.val$clickCount[0] == 3) {
            if (SessionUtils.getAccountEntity().student_sex != 2) {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_fifth_recommend_boy);
            } else {
                this.val$imageView.setBackgroundResource(R.drawable.icon_masking_fifth_recommend_girl);
            }
        } else {
            // A count of 4 or more ends the guide: both views are hidden and the session records
            // the recommend guide as shown.
            this.val$imageView.setVisibility(8);
            this.val$linearLayout.setVisibility(8);
            UserSession.getInstance().setRecommendGuideShown(true);
            // The new intent carries index 2 and is passed straight to onNewIntent, reusing the
            // activity's own intent handling instead of starting anything.
            Intent intent = new Intent();
            intent.putExtra("index", 2);
            this.this$0.onNewIntent(intent);
        }
        // The counter advances after every click, including the last; after clicks at counts 0, 1,
        // 2 and 3 it reads 4, so the fifth click takes the else branch.
        int[] iArr = this.val$clickCount;
        iArr[0] = iArr[0] + 1;
    }
}
