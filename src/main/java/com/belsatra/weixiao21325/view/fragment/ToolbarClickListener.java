/*
 * Routes clicks from the class-detail toolbar buttons by view id: the VIP button, the class photo
 * album and the class news list. Clicks from any other id are ignored.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.activity.classes.ClassNewsActivity;
import com.belsatra.weixiao21325.view.activity.classphoto.ClassPhotosActivity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ToolbarClickListener implements View.OnClickListener {
    final ClassDetailFragment owner;

    ToolbarClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        switch (paramView.getId())
        {
            case R.id.btn_bind_id_vip:
            {
                // No target class is set on this intent. It only carries the class id and is
                // handed to ThemeManager with 0.
                Intent localIntent = new Intent();
                localIntent.putExtra("cid", owner.classId);
                ThemeManager.getInstance().startVipActivity(owner.activity, localIntent, 0);
                break;
            }
            case R.id.tv_class_photo:
            {
                // The album screen gets the class id and a fixed title string.
                Intent localIntent = new Intent(owner.activity, ClassPhotosActivity.class);
                localIntent.putExtra("cid", owner.classId);
                localIntent.putExtra("title", "班级相册");
                owner.activity.startActivity(localIntent);
                break;
            }
            case R.id.tv_class_news:
            {
                // The news list opens with the title and module id the fragment holds, the same
                // pair NewsItemClickListener passes for a single item.
                Intent localIntent = new Intent(owner.activity, ClassNewsActivity.class);
                localIntent.putExtra("cid", owner.classId);
                localIntent.putExtra("title", owner.newsTitle);
                localIntent.putExtra("mid", owner.newsModuleId);
                owner.activity.startActivity(localIntent);
                break;
            }
            default:
                break;
        }
    }
}
