/*
 * Routes taps on the body summary screen. Each view id picks a target screen, and every case that
 * breaks out of the switch then adds cid, the profile number and mid before starting it. Detail
 * screens open only when their record's pid is non-zero, and opening a physical detail also has
 * growthController mark that record read. The tip's confirm button instead turns off the body tip
 * in UserSession, hides the tip layout and starts no screen.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;

class BodyMainClickListener implements View.OnClickListener {

    final BodyMainActivity activity;

    BodyMainClickListener(final BodyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_bg_body:
                // A pid of 0 makes the tap do nothing; otherwise the pid is passed on to the
                // detail screen.
                if (activity.bodyMain.condition.pid == 0) {
                    return;
                }
                intent = new Intent(activity, BodyDetailActivity.class);
                intent.putExtra("pid", activity.bodyMain.condition.pid);
                break;

            case R.id.ll_body_history:
                intent = new Intent(activity, BodyListActivity.class);
                break;
            case R.id.ll_body_chart:
                intent = new Intent(activity, BodyChartActivity.class);
                break;
            case R.id.ll_body_compare:
                intent = new Intent(activity, BodyCompareChartActivity.class);
                break;
            case R.id.btn_add:
                intent = new Intent(activity, BodyAddActivity.class);
                break;
            case R.id.ll_bg_physical:
                if (activity.bodyMain.score.pid == 0) {
                    return;
                }
                intent = new Intent(activity, PhysicalDetailActivity.class);
                intent.putExtra("pid", activity.bodyMain.score.pid);
                // Marks the record read at tap time, before the detail screen is started.
                activity.growthController.markPhysicalRead(activity.mid, activity.bodyMain.score.pid);
                break;
            case R.id.ll_physical_history:
                intent = new Intent(activity, PhysicalListActivity.class);
                break;
            case R.id.ll_tip:
                // Taps on the tip area itself are swallowed and start nothing.
                return;
            case R.id.iv_know:
                UserSession.getInstance().setShowBodyTip(false);
                activity.tipLayout.setVisibility(View.GONE);
                return;
            default:
                break;
        }

        // These extras are shared by every target, so bodyMain and its profile must already be
        // loaded when any routed view is tapped.
        intent.putExtra("cid", activity.cid);
        intent.putExtra("number", activity.bodyMain.profile.number);
        intent.putExtra("mid", activity.mid);
        activity.startActivity(intent);
    }
}
