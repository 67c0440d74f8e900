/*
 * Lays out a class photo album as list rows of up to four thumbnails, with a date header on the
 * first row of each date. groupByRow splits each date group into rows and also fills allEntities,
 * picUrls and totalCount, which AlbumPhotoClickListener reads to open the pager at the tapped
 * photo. getView takes up to four entities from a row and passes each to bindThumb, which hides
 * empty slots and sizes filled ones to a square computed once in the constructor.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumDateListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class ClassPhotoAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ArrayList<ClassAlbumListEntity>> rows;

    /**
     * Package-visible so AlbumPhotoClickListener can start the pager activity from it.
     */
    Context context;

    /**
     * 单个小图片边长
     */
    private int thumbSize;

    /**
     * URLs of every photo in flattened order, parallel to allEntities; rebuilt by each groupByRow
     * call.
     */
    String[] picUrls;

    ArrayList<ClassAlbumListEntity> allEntities;

    int totalCount;

    public ClassPhotoAlbumAdapter(Context context, ArrayList<ClassAlbumDateListEntity> list) {
        this.context = context;
        this.rows = groupByRow(list);
        inflater = LayoutInflater.from(context);
        // Four thumbnails share the screen width minus 15 dp of spacing. For example, a 1080 px
        // screen at density 3 gives (1080 - 45) / 4 = 258.75, which the int cast truncates to 258
        // px.
        this.thumbSize = (int) ((UserSession.getInstance().getScreenWidth() - UserSession
                .getInstance().getDensity() * 15.0F) / 4.0F);
    }

    /**
     * Rebuilds the rows and the flattened URL data but does not notify; the caller must call
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ClassAlbumDateListEntity> list) {
        rows = groupByRow(list);
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads rows directly instead.
        return null;
    }

    @Override
    public int getCount() {
        return this.rows == null ? 0 : this.rows.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ArrayList<ArrayList<ClassAlbumListEntity>> groupByRow(
            ArrayList<ClassAlbumDateListEntity> infoList) {
        allEntities = new ArrayList<ClassAlbumListEntity>();
        ArrayList<ArrayList<ClassAlbumListEntity>> rows = new ArrayList<ArrayList<ClassAlbumListEntity>>();
        ArrayList<ClassAlbumListEntity> row = null;
        int size = 0;
        int a = 0;
        for (int i = 0; i < infoList.size(); i++) {
            ArrayList<ClassAlbumListEntity> list = infoList.get(i).list;
            size = list.size();
            for (int j = 0; j < size; j++) {
                // A new row starts at every fourth entity within one date group, so no row mixes
                // dates; a group of 6 photos gives one row of 4 and one row of 2.
                if (j % 4 == 0) {
                    row = new ArrayList<ClassAlbumListEntity>();
                    rows.add(row);
                }
                row.add(list.get(j));
                allEntities.add(list.get(j));
            }
        }
        totalCount = allEntities.size();
        picUrls = new String[totalCount];
        // picUrls mirrors allEntities index for index, which the click listener relies on when it
        // passes its matched index.
        for (a = 0; a < totalCount; a++) {
            picUrls[a] = allEntities.get(a).pic;
        }
        return rows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.item_photo_album, null);
            holder.imageFirst = (ImageView) convertView.findViewById(R.id.iv_one_img);
            holder.imageSecond = (ImageView) convertView.findViewById(R.id.iv_two_img);
            holder.imageThird = (ImageView) convertView.findViewById(R.id.iv_three_img);
            holder.imageFourth = (ImageView) convertView.findViewById(R.id.iv_four_img);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_album_time);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_album_time);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        ArrayList<ClassAlbumListEntity> list = rows.get(position);
        int size = list.size();
        ClassAlbumListEntity entity1 = null;
        ClassAlbumListEntity entity2 = null;
        ClassAlbumListEntity entity3 = null;
        ClassAlbumListEntity entity4 = null;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                entity1 = list.get(0);
            } else if (i == 1) {
                entity2 = list.get(1);
            } else if (i == 2) {
                entity3 = list.get(2);
            } else if (i == 3) {
                entity4 = list.get(3);
            }
        }
        // Each row from groupByRow holds at least one entity, so entity1 is set here. The header
        // shows on row 0 and on any row whose first date differs from the previous row's first
        // date.
        if (entity1 != null) {
            holder.timeText.setText(entity1.dateline);
            if (position == 0) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                if (!entity1.dateline.equals(rows.get(position - 1).get(0).dateline)) {
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                }
            }
        }
        bindThumb(entity1, holder.imageFirst);
        bindThumb(entity2, holder.imageSecond);
        bindThumb(entity3, holder.imageThird);
        bindThumb(entity4, holder.imageFourth);
        return convertView;
    }

    private void bindThumb(final ClassAlbumListEntity entity, ImageView imageview) {
        // Slots this row doesn't fill are hidden explicitly, since a recycled row view may still
        // hold an earlier row's image there.
        if (entity == null) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            Glide.with(context).load(entity.thumb).dontAnimate().into(imageview);
            // A fresh listener is attached on each bind, so a recycled view opens the photo it
            // currently shows.
            imageview.setOnClickListener(new AlbumPhotoClickListener(this, entity));

            ViewGroup.LayoutParams params = imageview.getLayoutParams();
            params.height = thumbSize;
            params.width = thumbSize;
            imageview.setLayoutParams(params);
        }
    }

    private class AlbumViewHolder {
        ImageView imageFirst;

        ImageView imageSecond;

        ImageView imageThird;

        ImageView imageFourth;

        LinearLayout timeLayout;

        TextView timeText;
    }
}
