/*
 * Acts on a choice from the album screen's more-menu, chosen by position. 0 opens
 * CirclePostActivity to post photos into this album, 1 opens ClassManagePhotosActivity, and 2
 * opens ClassEditAlbumActivity with the album's name and thumb. Each branch passes the activity's
 * class and album ids, and the menu is dismissed after any position, including unknown ones.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;

class AlbumMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ClassPhotoAlbumActivity activity;

  AlbumMenuItemClickListener(ClassPhotoAlbumActivity paramClassPhotoAlbumActivity)
  {
    this.activity = paramClassPhotoAlbumActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent;
    if (paramInt == 0)
    {
      // Reads the title from the loaded album, so albumEntity and its album must already be loaded
      // when the menu is used.
      this.activity.albumTitle = this.activity.albumEntity.album.title;
      localIntent = new Intent(this.activity, CirclePostActivity.class);
      localIntent.putExtra("cid", this.activity.classId);
      localIntent.putExtra("aid", this.activity.albumId);
      localIntent.putExtra("albumName", this.activity.albumTitle);
      // sendType 1 and the literal title are extras for CirclePostActivity to read.
      localIntent.putExtra("sendType", 1);
      localIntent.putExtra("title", "传照片");
      this.activity.startActivity(localIntent);
    }
    else if (paramInt == 1)
    {
      localIntent = new Intent(this.activity, ClassManagePhotosActivity.class);
      localIntent.putExtra("cid", this.activity.classId);
      localIntent.putExtra("aid", this.activity.albumId);
      this.activity.startActivity(localIntent);
    }
    else if (paramInt == 2)
    {
      this.activity.albumTitle = this.activity.albumEntity.album.title;
      // pendingTitle is given the album's thumb value here, and that value goes out as the url
      // extra.
      this.activity.pendingTitle = this.activity.albumEntity.album.thumb;
      localIntent = new Intent(this.activity, ClassEditAlbumActivity.class);
      localIntent.putExtra("cid", this.activity.classId);
      localIntent.putExtra("aid", this.activity.albumId);
      localIntent.putExtra("name", this.activity.albumTitle);
      localIntent.putExtra("url", this.activity.pendingTitle);
      this.activity.startActivity(localIntent);
    }
    this.activity.moreMenu.dismiss();
  }
}
