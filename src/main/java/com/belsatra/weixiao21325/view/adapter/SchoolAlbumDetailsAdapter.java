/*
 * Lays out dated photo groups as a list of rows with up to four square thumbnails each, and shows
 * a date header wherever a row's date differs from the row above. Each date group starts a fresh
 * row, so rows never mix groups. groupRows also builds a flat list of every photo and its pic
 * URLs, which SchoolAlbumDetailsClickListener reads to open a pager at the tapped photo.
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
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsDateEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class SchoolAlbumDetailsAdapter extends BaseAdapter {

    Context context;

    /**
     * Every photo in display order; it is rebuilt on each groupRows call and searched by the click
     * listener to find the tapped index.
     */
    ArrayList<SchoolAlbumDetailsListEntity> allItems;

    // 总数
    int itemCount;
    // 所有url路径的数组
    String[] imageUrls;

    private LayoutInflater inflater;
    /**
     * One inner list per displayed row, holding one to four photos.
     */
    private ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> groupedRows;
    // 正方形的边长
    private int cellSize;

    public SchoolAlbumDetailsAdapter(Context context, ArrayList<SchoolAlbumDetailsDateEntity> schoolAlbumDetailsList) {
        this.context = context;
        groupedRows = groupRows(schoolAlbumDetailsList);
        inflater = LayoutInflater.from(context);
        // Example: screen width 1080 and density 3 give (1080 - 45) / 4 = 258.75, truncated to 258
        // pixels per side.
        cellSize = (int) ((UserSession.getInstance().getScreenWidth() - UserSession.getInstance().getDensity() * 15) / 4);
    }

    /**
     * Regrouping replaces the rows together with allItems, itemCount and imageUrls, so a pager
     * opened afterwards sees the new photos.
     */
    public void setData(ArrayList<SchoolAlbumDetailsDateEntity> schoolAlbumDetailsList) {
        groupedRows = groupRows(schoolAlbumDetailsList);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return groupedRows == null ? 0 : groupedRows.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> groupRows(ArrayList<SchoolAlbumDetailsDateEntity> schoolAlbumDetailsList) {
        allItems = new ArrayList<SchoolAlbumDetailsListEntity>();
        ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> result = new ArrayList<ArrayList<SchoolAlbumDetailsListEntity>>();
        ArrayList<SchoolAlbumDetailsListEntity> list = null;
        for (int i = 0; i < schoolAlbumDetailsList.size(); i++) {
            ArrayList<SchoolAlbumDetailsListEntity> l = schoolAlbumDetailsList.get(i).list;
            int len = l.size();
            for (int j = 0; j < len; j++) {
                // j restarts at zero for each date group, so a group of 6 photos yields rows of 4
                // and 2, and the next group opens a new row.
                if (j % 4 == 0) {
                    list = new ArrayList<SchoolAlbumDetailsListEntity>();
                    result.add(list);
                }
                list.add(l.get(j));
                allItems.add(l.get(j));
            }
        }
        itemCount = allItems.size();
        // Sized from the flat list so that index k here matches index k in allItems, which the
        // click listener relies on.
        imageUrls = new String[itemCount];
        // 将url转换成String[]
        for (int i = 0; i < itemCount; i++) {
            imageUrls[i] = allItems.get(i).pic;
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The slots start null on every call, so a short row leaves the later slots null and they
        // are hidden below.
        SchoolAlbumDetailsListEntity firstAlbum = null, secondAlbum = null, thirdAlbum = null, fourthAlbum = null;
        ArrayList<SchoolAlbumDetailsListEntity> list = null;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_school_album_details, null);
            holder.firstImage = (ImageView) view.findViewById(R.id.iv_one_img);
            holder.secondImage = (ImageView) view.findViewById(R.id.iv_two_img);
            holder.thirdImage = (ImageView) view.findViewById(R.id.iv_three_img);
            holder.fourthImage = (ImageView) view.findViewById(R.id.iv_four_img);
            holder.timeLayout = (LinearLayout) view.findViewById(R.id.ll_album_time);
            holder.timeText = (TextView) view.findViewById(R.id.tv_album_time);
            // Sizes are set only when a view is inflated, because the layout params stay on the
            // view when it is recycled.
            setSquareSize(holder.firstImage);
            setSquareSize(holder.secondImage);
            setSquareSize(holder.thirdImage);
            setSquareSize(holder.fourthImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        list = groupedRows.get(i);
        int len = list.size();
        // Row sizes come from groupRows and are never larger than 4, so only these four indexes
        // are possible.
        for (int j = 0; j < len; j++) {// 最多是4个照片
            if (j == 0) {
                firstAlbum = list.get(0);
            } else if (j == 1) {
                secondAlbum = list.get(1);
            } else if (j == 2) {
                thirdAlbum = list.get(2);
            } else if (j == 3) {
                fourthAlbum = list.get(3);
            }
        }

        if (firstAlbum != null) {
            holder.timeText.setText(firstAlbum.dateline);

            // The first row always shows its date; later rows show it only when their date differs
            // from the previous row's first photo, which happens only where a new date group
            // begins.
            if (i == 0) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {// 不是第一行，要和上一个时间作对比
                // dateline must be non-null here, or equals throws.
                if (!firstAlbum.dateline.equals(groupedRows.get(i - 1).get(0).dateline)) {
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                }
            }
        }

        loadThumbnail(firstAlbum, holder.firstImage);
        loadThumbnail(secondAlbum, holder.secondImage);
        loadThumbnail(thirdAlbum, holder.thirdImage);
        loadThumbnail(fourthAlbum, holder.fourthImage);
        return view;
    }

    /**
     * Null slots become INVISIBLE rather than GONE so they keep their space and the remaining
     * thumbnails stay in their columns.
     */
    private void loadThumbnail(SchoolAlbumDetailsListEntity album, ImageView imageView) {
        if (album == null) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(album.thumb).dontAnimate().into(imageView);
            // A new listener is set on every bind, replacing the one from the photo a recycled
            // view showed before.
            imageView.setOnClickListener(new SchoolAlbumDetailsClickListener(this, album));
        }
    }

    /**
     * Cached on the row view's tag so recycled rows skip the findViewById calls.
     */
    private class ViewHolder {
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        ImageView fourthImage;
        LinearLayout timeLayout;
        TextView timeText;
    }

    //设置正方形的高度和宽度
    private void setSquareSize(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = cellSize;
        params.width = cellSize;
        imageView.setLayoutParams(params);
    }
}
