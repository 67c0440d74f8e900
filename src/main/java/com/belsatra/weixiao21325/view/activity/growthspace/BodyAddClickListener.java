/*
 * Forwards every click on the view it is attached to into BodyAddActivity.submit(), the activity
 * it holds.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class BodyAddClickListener implements View.OnClickListener
{
    final BodyAddActivity activity;

    BodyAddClickListener(BodyAddActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.submit();
    }
}
