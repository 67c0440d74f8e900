/*
 * Lays out an album's photos as list rows of up to four thumbnails, with a date header and a
 * select-all icon on the first row of each date. buildGroups turns the per-date lists into rows
 * and also fills the flat entities list that every selection method scans. Each photo's selected
 * flag and each date's allSelected flag live on the entities themselves. PhotoSelectListener and
 * DateSelectListener change those flags, then call refreshDateSelection and notifyButtonStates to
 * redraw and broadcast the new state.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumDateListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

/**
 * 班级相册详情的Adapter
 *
 */
public class ClassAlbumAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * One entry per list row; each inner list holds one to four photos of a single date.
     */
    private ArrayList<ArrayList<ClassAlbumListEntity>> groups;
    /**
     * Flat list of every photo in row order, rebuilt by each buildGroups call; package-visible
     * because DateSelectListener walks it directly.
     */
    ArrayList<ClassAlbumListEntity> entities;
    private LayoutInflater inflater;
    /**
     * Side length in pixels of each square photo cell, computed once in the constructor.
     */
    private int itemSize;
    /**
     * Number of photos in entities; the loop bound in syncDateSelections and getSelectedIds.
     */
    private int itemCount;
    /**
     * Picture URLs parallel to entities, index for index.
     */
    private String[] picUrls;

    public ClassAlbumAdapter2(Context context, ArrayList<ClassAlbumDateListEntity> mList) {
        this.context = context;
        // buildGroups must run before notifyButtonStates, because it is what assigns entities.
        this.groups = buildGroups(mList);
        inflater = LayoutInflater.from(context);
        // Example: a 1080 px wide screen at density 3 gives (1080 - 45) / 4 = 258.75, truncated to
        // 258.
        itemSize = (int) ((UserSession.getInstance().getScreenWidth() - UserSession.getInstance().getDensity() * 15.0F) / 4.0F);
        notifyButtonStates();
    }

    public void setData(ArrayList<ClassAlbumDateListEntity> mList){
        this.groups = buildGroups(mList);
        // Passes false for each date, so nothing in setData calls notifyDataSetChanged.
        syncDateSelections();
        notifyButtonStates();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Counts rows, not photos: 7 photos of one date make 2 rows.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because i restarts at 0 for each date, every date opens a new row and a row never mixes
     * dates. Example: dates with 5 and 2 photos give rows of 4, 1 and 2, three rows, while
     * entities holds all 7. Besides returning the rows, it reassigns entities, itemCount and
     * picUrls.
     */
    private ArrayList<ArrayList<ClassAlbumListEntity>> buildGroups(ArrayList<ClassAlbumDateListEntity> mList) {
        entities = new ArrayList<ClassAlbumListEntity>();
        ArrayList<ArrayList<ClassAlbumListEntity>> groups = new ArrayList<ArrayList<ClassAlbumListEntity>>();
        ArrayList<ClassAlbumListEntity> newList = null;

        for (int j = 0; j < mList.size(); j++) {
            ArrayList<ClassAlbumListEntity> mechildList = mList.get(j).list;
            int num = mechildList.size();
            for (int i = 0; i < num; i++) {
                // A row starts at the 1st, 5th, 9th photo of each date; at i == 0 this also makes
                // newList non-null before the first add.
                if (i % 4 == 0) {
                    newList = new ArrayList<ClassAlbumListEntity>();
                    groups.add(newList);
                }
                newList.add(mechildList.get(i));
                entities.add(mechildList.get(i));
            }
        }
        // 补充urls数组
        itemCount = entities.size();
        picUrls = new String[itemCount];
        for(int t = 0; t < itemCount; t++){
            picUrls[t] = entities.get(t).pic;
        }
        return groups;
    }

    private class AlbumGridHolder {
        ImageView photoOne;
        ImageView photoTwo;
        ImageView photoThree;
        ImageView photoFour;
        LinearLayout timeLayout;
        TextView timeText;
        ImageView selectAllIcon;
        RelativeLayout cellOne;
        RelativeLayout cellTwo;
        RelativeLayout cellThree;
        RelativeLayout cellFour;
        ImageView checkOne;
        ImageView checkTwo;
        ImageView checkThree;
        ImageView checkFour;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumGridHolder holder = null;
        if (convertView == null) {
            holder = new AlbumGridHolder();
            convertView = inflater.inflate(R.layout.item_class_manage_photos, null);

            holder.photoOne = (ImageView) convertView.findViewById(R.id.iv_one_img);
            holder.photoTwo = (ImageView) convertView.findViewById(R.id.iv_two_img);
            holder.photoThree = (ImageView) convertView.findViewById(R.id.iv_three_img);
            holder.photoFour = (ImageView) convertView.findViewById(R.id.iv_four_img);

            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_album_time);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_album_time);
            holder.selectAllIcon = (ImageView) convertView.findViewById(R.id.iv_all_photos);

            holder.cellOne = (RelativeLayout) convertView.findViewById(R.id.rl_one_img);
            holder.cellTwo = (RelativeLayout) convertView.findViewById(R.id.rl_two_img);
            holder.cellThree = (RelativeLayout) convertView.findViewById(R.id.rl_three_img);
            holder.cellFour = (RelativeLayout) convertView.findViewById(R.id.rl_four_img);

            holder.checkOne = (ImageView) convertView.findViewById(R.id.iv_choose_one);
            holder.checkTwo = (ImageView) convertView.findViewById(R.id.iv_choose_two);
            holder.checkThree = (ImageView) convertView.findViewById(R.id.iv_choose_three);
            holder.checkFour = (ImageView) convertView.findViewById(R.id.iv_choose_four);

            convertView.setTag(holder);
        } else {
            holder = (AlbumGridHolder) convertView.getTag();
        }
        // Slots beyond this row's size stay null, so their cells are hidden by bindPhotoCell.
        ArrayList<ClassAlbumListEntity> entity = groups.get(position);

        int couret = entity.size();
        ClassAlbumListEntity o1 = null;
        ClassAlbumListEntity o2 = null;
        ClassAlbumListEntity o3 = null;
        ClassAlbumListEntity o4 = null;
        for (int j = 0; j < couret; j++) {
            if (j == 0) {
                o1 = entity.get(0);
            } else if (j == 1) {
                o2 = entity.get(1);
            } else if (j == 2) {
                o3 = entity.get(2);
            } else if (j == 3) {
                o4 = entity.get(3);
            }
        }
        if (o1 != null) {
            holder.timeText.setText(o1.dateline);
            if (position == 0) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            } else if(!o1.dateline.equals(groups.get(position - 1).get(0).dateline)){
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            }else{
                holder.timeLayout.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            }
            holder.selectAllIcon.setVisibility(View.VISIBLE);
            // The icon reads the flag from the row's first photo. setDateSelection stores a date's
            // flag on the first entity with that date, which is the first photo of that date's
            // first row.
            if(o1.allSelected){
                holder.selectAllIcon.setImageResource(R.drawable.icon_select_d);
            }else{
                holder.selectAllIcon.setImageResource(R.drawable.icon_rb_big_p);
            }
            // 全选按钮点击监听
            holder.selectAllIcon.setOnClickListener(new DateSelectListener(this, o1));
        }
        bindPhotoCell(o1, holder.cellOne, holder.photoOne, holder.checkOne);
        bindPhotoCell(o2, holder.cellTwo, holder.photoTwo, holder.checkTwo);
        bindPhotoCell(o3, holder.cellThree, holder.photoThree, holder.checkThree);
        bindPhotoCell(o4, holder.cellFour, holder.photoFour, holder.checkFour);
        return convertView;
    }

    /**
     * Recomputes one date's flag and redraws the whole list; both click listeners call it.
     */
    void refreshDateSelection(String dateline){
        setDateSelection(dateline, true);
    }

    /**
     * The result is stored only on the first photo with the date, the one the header reads. If no
     * photo has the date, the flag stays true but is stored nowhere.
     */
    private void setDateSelection(String dateline, boolean isUpdate){
        boolean allSelected = true;

        int size = entities.size();
        // 先查询此日期所有照片是否全选中，若都是选中状态，则做打√处理；否则为取消选中状态。
        for(int i = 0; i < size; i++){
            ClassAlbumListEntity entity = entities.get(i);
            // One unselected photo of the date is enough to clear the flag, so the scan stops
            // there.
            if(entity.dateline.equals(dateline) && !entity.selected){
                allSelected = false;
                break;
            }
        }
        for(int i = 0; i < size; i++){
            ClassAlbumListEntity entity = entities.get(i);
            if(entity.dateline.equals(dateline)){
                entity.allSelected = allSelected;
                break;
            }
        }
        // 刷新
        if(isUpdate){
            notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the flag once per run of equal dates; dateline starts null, so the first photo
     * always triggers a recomputation. Example: dates A, A, B, A call setDateSelection for A, then
     * B, then A again.
     */
    private void syncDateSelections(){
        String dateline = null;
        for(int i = 0; i < itemCount; i++){
            ClassAlbumListEntity entity = entities.get(i);
            if(!entity.dateline.equals(dateline)){
                dateline = entity.dateline;
                setDateSelection(dateline, false);
            }
        }
    }

    /**
     * Sends a local broadcast named BUTTON_STATES whose boolean extra "button" is true when at
     * least one photo is selected, and false when none is or the list is empty.
     */
    final void notifyButtonStates(){
        boolean selected = false;
        int size = entities.size();
        for(int i = 0; i < size; i++){
            ClassAlbumListEntity entity = entities.get(i);
            if(entity.selected){
                selected = true;
                break;
            }
        }
        Intent intent = new Intent("BUTTON_STATES");
        intent.putExtra("button", selected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Example: with photos 3 and 7 selected the loop builds "3,7,", and the trailing comma is cut
     * to give "3,7". With nothing selected the result is an empty string.
     */
    public String getSelectedIds(){
        String ids = "";
        for(int i = 0; i < itemCount; i++){
            ClassAlbumListEntity entity = entities.get(i);
            if(entity.selected)
                ids += entity.id + ",";
        }
        if(ids.length() > 0)
            ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    // 绑定单元格数据
    private void bindPhotoCell(final ClassAlbumListEntity entity, RelativeLayout viewLayout, ImageView photo, final ImageView checkIcon) {
        // Null marks an empty slot in a row of fewer than four photos.
        if(entity == null){
            viewLayout.setVisibility(View.GONE);
        }else {
            viewLayout.setVisibility(View.VISIBLE);
            // 显示缩略图
            Glide.with(context).load(entity.thumb).dontAnimate().into(photo);

            // The check mark is set from the entity on every bind, since a recycled row still
            // shows the previous row's icon state.
            if(entity.selected){
                checkIcon.setVisibility(View.VISIBLE);
            }else{
                checkIcon.setVisibility(View.GONE);
            }
            // 选择点击监听
            viewLayout.setOnClickListener(new PhotoSelectListener(this, entity, checkIcon));

            // 每个单元格的宽度和高度为 (屏幕宽度 - 15 * 密度) / 4
            photo.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            // The image and its cell get the same square size computed in the constructor.
            viewLayout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        }
    }

}
