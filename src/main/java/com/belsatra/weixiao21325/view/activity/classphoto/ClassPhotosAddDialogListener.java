/*
 * Routes the choice made in the add dialog of the class photos screen. Item 0 opens
 * CirclePostActivity and item 1 opens ShootVideoActivity; both get the class id, sendType 1 and a
 * fixed title. Any other item index does nothing.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;
import com.belsatra.weixiao21325.view.activity.smallvideo.ShootVideoActivity;

class ClassPhotosAddDialogListener
  implements DialogInterface.OnClickListener
{
  final ClassPhotosActivity activity;

  ClassPhotosAddDialogListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      Intent localIntent2 = new Intent(this.activity, CirclePostActivity.class);
      localIntent2.putExtra("cid", this.activity.classId);
      // Both targets get the same cid and sendType extras; only the title literal and the target
      // activity differ.
      localIntent2.putExtra("sendType", 1);
      localIntent2.putExtra("title", "传照片");
      this.activity.startActivity(localIntent2);
    }
    else if (paramInt == 1)
    {
      Intent localIntent1 = new Intent(this.activity, ShootVideoActivity.class);
      localIntent1.putExtra("cid", this.activity.classId);
      localIntent1.putExtra("sendType", 1);
      localIntent1.putExtra("title", "小视频");
      this.activity.startActivity(localIntent1);
    }
  }
}
