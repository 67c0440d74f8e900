/*
 * Shows a class photo album as rows of up to four square thumbnails, with a date heading above the
 * first row of each date. groupIntoRows splits each date's photos into rows of four, starting a
 * new row at every date. It also rebuilds albumsFlat, flatCount and picUrls, which
 * ClassAlbumClickListener reads. getView fills a row's four slots, hides the empty ones, and shows
 * the date header only when the row's first photo has a different dateline from the previous row's
 * first photo.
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

public class ClassAlbumAdapter extends BaseAdapter {

    /**
     * Package-private because ClassAlbumClickListener searches albumsFlat and flatCount; both are
     * replaced on every regroup.
     */
    ArrayList<ClassAlbumListEntity> albumsFlat;
    int flatCount;
    /**
     * Holds each albumsFlat entry's pic, in the same order.
     */
    private String[] picUrls;
    Context context;
    private LayoutInflater inflater;
    private ArrayList<ArrayList<ClassAlbumListEntity>> groups;
    /**
     * Side length in pixels of each square thumbnail: the screen width minus 15 dp of spacing,
     * divided by 4. On a 1080-pixel screen at density 3.0, (1080 - 45) / 4 = 258.75, which
     * truncates to 258.
     */
    private int itemSize;

    public ClassAlbumAdapter(Context context, ArrayList<ClassAlbumDateListEntity> albums) {
        super();
        this.context = context;
        // Grouping also fills the flat fields that click handling searches.
        groups = groupIntoRows(albums);
        inflater = LayoutInflater.from(context);
        // four square thumbnails per row
        itemSize = (int) ((UserSession.getInstance().getScreenWidth() - 15.0F * UserSession.getInstance().getDensity()) / 4.0F);
    }

    /**
     * Regroups the photos and refreshes the flat fields, but does not call notifyDataSetChanged;
     * the caller must.
     */
    public void setGroups(ArrayList<ClassAlbumDateListEntity> albums) {
        this.groups = groupIntoRows(albums);
    }


    @Override
    public Object getItem(int arg0) {
        // Rows are groups of entries, not single entries, so no item object is exposed.
        return null;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ArrayList<ArrayList<ClassAlbumListEntity>> groupIntoRows(ArrayList<ClassAlbumDateListEntity> albums) {
        albumsFlat = new ArrayList<ClassAlbumListEntity>();
        ArrayList<ArrayList<ClassAlbumListEntity>> groups = new ArrayList<ArrayList<ClassAlbumListEntity>>();
        ArrayList<ClassAlbumListEntity> group = null;

        // Both albums and each date's list must be non-null.
        for (int i = 0; i < albums.size(); i++) {
            ArrayList<ClassAlbumListEntity> dateList = albums.get(i).list;
            int dateCount = dateList.size();
            ClassAlbumListEntity entity;
            for (int j = 0; j < dateCount; j++) {
                entity = dateList.get(j);
                // j restarts at 0 for each date, so every date opens a new row and a row never
                // mixes dates. For example, dates with 6 and 3 photos give rows of 4, 2 and 3.
                if (j % 4 == 0) {
                    group = new ArrayList<ClassAlbumListEntity>();
                    groups.add(group);
                }
                // group is never null here, because j equals 0 on the first entry of each date,
                // which creates the row.
                group.add(entity);
                albumsFlat.add(entity);
            }
        }
        // picUrls is sized to the flat count and filled with each entry's pic in order.
        flatCount = albumsFlat.size();
        picUrls = new String[flatCount];
        for (int i = 0; i < flatCount; i++) {
            picUrls[i] = albumsFlat.get(i).pic;
        }
        return groups;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_photo_album, null);
            holder.imageOne = (ImageView) convertView.findViewById(R.id.iv_one_img);
            holder.imageTwo = (ImageView) convertView.findViewById(R.id.iv_two_img);
            holder.imageThree = (ImageView) convertView.findViewById(R.id.iv_three_img);
            holder.imageFour = (ImageView) convertView.findViewById(R.id.iv_four_img);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.ll_album_time);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_album_time);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ArrayList<ClassAlbumListEntity> group = groups.get(position);
        int groupCount = group.size();
        ClassAlbumListEntity entity = null;
        ClassAlbumListEntity entity1 = null;
        ClassAlbumListEntity entity2 = null;
        ClassAlbumListEntity entity3 = null;

        // Slots beyond the row's size stay null and are hidden by bindImage.
        for (int i = 0; i < groupCount; i++) {
            if (i == 0) {
                entity = group.get(0);
            } else if (i == 1) {
                entity1 = group.get(1);
            } else if (i == 2) {
                entity2 = group.get(2);
            } else if (i == 3) {
                entity3 = group.get(3);
            }
        }

        // Every built row holds at least one entry, so entity is set. Rows [A,A,A,A], [A,A], [B]
        // show headers on rows 0 and 2. The GONE branch matters for recycled rows that earlier
        // showed a header. dateline must be non-null for equals.
        if (entity != null) {
            holder.dateView.setText(entity.dateline);
            if (position == 0) {
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
            } else if (!entity.dateline.equals(groups.get(position - 1).get(0).dateline)) {
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateLayout.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
            }
        }


        bindImage(entity, holder.imageOne);
        bindImage(entity1, holder.imageTwo);
        bindImage(entity2, holder.imageThree);
        bindImage(entity3, holder.imageFour);

        return convertView;
    }

    /**
     * Null slots are hidden. Visible slots are set back to VISIBLE, because a recycled row may
     * have hidden them, and are resized to itemSize on each bind.
     */
    private void bindImage(ClassAlbumListEntity entity, ImageView view) {
        if (entity == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(context).load(entity.thumb).dontAnimate().into(view);
            // The listener captures this entity, so a recycled view's click refers to the photo it
            // currently shows.
            view.setOnClickListener(new ClassAlbumClickListener(this, entity));

            // Changes the existing layout params in place, so the view must already have params
            // from inflation.
            ViewGroup.LayoutParams param = view.getLayoutParams();
            param.height = itemSize;
            param.width = itemSize;
            view.setLayoutParams(param);
        }
    }

    private class ViewHolder {
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        LinearLayout dateLayout;
        TextView dateView;
    }

}
