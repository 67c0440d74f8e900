/*
 * Opens CircleDetailActivity for a tapped photo post, passing its id as tid together with the
 * screen title, the class id and sendType 1.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ClassPhotosItemEntity;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;

class ClassPhotosItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ClassPhotosActivity activity;

  ClassPhotosItemClickListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Returns early when nothing is loaded or when the row id is at or beyond the end of the list;
    // the row id, not the position, indexes photosEntity.list.
    if ((this.activity.photosEntity == null) || (this.activity.photosEntity.list == null) || (this.activity.photosEntity.list.size() <= paramLong))
      return;
    ClassPhotosItemEntity localClassPhotosItemEntity = (ClassPhotosItemEntity)this.activity.photosEntity.list.get((int)paramLong);
    Intent localIntent = new Intent(this.activity, CircleDetailActivity.class);
    localIntent.putExtra("tid", localClassPhotosItemEntity.id);
    localIntent.putExtra("title", this.activity.title);
    localIntent.putExtra("cid", this.activity.classId);
    localIntent.putExtra("sendType", 1);
    this.activity.startActivity(localIntent);
  }
}
