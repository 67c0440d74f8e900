/*
 * Renders a timeline of footprint entries. Each row has a day-and-month date column, an optional
 * message, a first-image preview, a tag badge, a shared link and a mistakes card. getView binds
 * one entity per row and compares its date with the previous entity's date to decide whether the
 * row opens a new day group. Rows whose uid is 0 become a publish prompt whose tap goes to the
 * callback given to setCallback. Other rows open either a mistakes web page or the detail screen
 * through listener classes in this package, which read context, showTags and title from this
 * adapter at tap time.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.CircleTagsItemEntity;
import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;
import com.belsatra.weixiao21325.model.jentity.FootprintsItemEntity;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.bumptech.glide.Glide;

public class FootprintsAdapter extends BaseAdapter {

    private ArrayList<FootprintsItemEntity> entities;
    private LayoutInflater inflater;
    /**
     * Formats the day column as two digits, so the fifth prints "05". The constructor given only a
     * pattern uses the device's default locale and time zone.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Appends the character 月 to the month number, so March prints as "03月".
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    /**
     * Used only to compare neighbouring rows; two timestamps with equal "MMdd" strings count as
     * the same day group.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMdd");
    Context context;
    private boolean showTime = false;
    /**
     * Read by getView to decide whether the tag badge shows, and sent by FootprintsDetailListener
     * as the "footprints" extra.
     */
    public boolean showTags = false;
    /**
     * Sent to the detail screen as the "title" extra, but only when it is non-null.
     */
    public String title;
    /**
     * Must be set before a publish-prompt row is tapped, because FootprintsCallbackListener calls
     * it without a null check.
     */
    ResultCallback callback;
    /**
     * Chooses the divider line colour for every row.
     */
    private boolean growthTheme;

    public FootprintsAdapter(ArrayList<FootprintsItemEntity> entities, Context context, boolean growthTheme) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.growthTheme = growthTheme;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setEntities(ArrayList<FootprintsItemEntity> entities) {
        this.entities = entities;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Affects rows bound after the change, and the detail extra on the next tap.
     */
    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position > entities.size() ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FootprintsViewHolder holder;
        if (convertView == null) {
            holder = new FootprintsViewHolder();
            convertView = inflater.inflate(R.layout.item_footprints, null);
            // Looks up all child views once per inflated row, so recycled rows skip the
            // findViewById calls.
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FootprintsViewHolder) convertView.getTag();
        }
        final FootprintsItemEntity entity = entities.get(position);
        // An empty message hides the title entirely instead of leaving a blank line. Otherwise
        // emoji codes are replaced by images sized to the title's text size.
        if (StringUtils.isEmpty(entity.message)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(EmojiHelper.getInstance().parseEmoji(entity.message, holder.title.getTextSize()));
        }
        // dateline is in seconds and is scaled to milliseconds for Date. The long literal keeps
        // the product in long arithmetic, so 1,000 seconds becomes 1,000,000 ms without int
        // overflow.
        String day = dayFormat.format(new Date(entity.dateline * 1000l));
        holder.timeTop.setText(day);
        String month = monthFormat.format(new Date(entity.dateline * 1000l));
        holder.timeBottom.setText(month);
        // A recycled row may still show these sections from its previous entity. They are hidden
        // here and shown again below only when this entity needs them.
        holder.layoutBottom.setVisibility(View.GONE);
        holder.layoutShare.setVisibility(View.GONE);
        holder.layoutMistakes.setVisibility(View.GONE);

        // The first row always starts a day group and shows its date.
        if (position == 0) {
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutTime.setVisibility(View.VISIBLE);
        } else {
            // Only the last row shows the closing bottom section, and only when it is not also the
            // first row.
            if (position == getCount() - 1) {
                holder.layoutBottom.setVisibility(View.VISIBLE);
            }
            // A row starts a new group when its month-day string differs from the row above. For
            // example "0315" after "0314" shows the date column, while "0315" after "0315" hides
            // it.
            if (!monthDayFormat.format(new Date(entity.dateline * 1000l)).equals(monthDayFormat.format(new Date(entities.get(position - 1).dateline * 1000l)))) {
                holder.layoutTop.setVisibility(View.VISIBLE);
                holder.layoutTime.setVisibility(View.VISIBLE);
            } else {
                holder.layoutTop.setVisibility(View.GONE);
                // INVISIBLE keeps the date column's space in the layout while hiding its text,
                // unlike GONE used for the top section.
                holder.layoutTime.setVisibility(View.INVISIBLE);
            }
        }

        // uid 0 marks the publish-prompt row. All content sections are hidden, and the background
        // and its click are cleared. The top section is forced visible and the bottom one hidden,
        // overriding the date logic above.
        if (entity.uid == 0) {
            holder.layoutAll.setVisibility(View.GONE);
            holder.layoutCircleFabu.setVisibility(View.VISIBLE);
            holder.layoutShare.setVisibility(View.GONE);
            holder.layoutMistakes.setVisibility(View.GONE);
            holder.picCount.setVisibility(View.GONE);
            holder.pic.setVisibility(View.GONE);
            holder.picFrame.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.bgFrame.setVisibility(View.VISIBLE);
            holder.bgFrame.setBackgroundResource(0);
            holder.bgFrame.setOnClickListener(null);
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutBottom.setVisibility(View.GONE);
            holder.tag.setVisibility(View.GONE);
            holder.layoutCircleFabu.setOnClickListener(new FootprintsCallbackListener(this));
        } else {
            // A regular row restores the background and clears the prompt listener that a recycled
            // prompt row may still carry.
            holder.bgFrame.setVisibility(View.VISIBLE);
            holder.bgFrame.setBackgroundResource(R.drawable.sel_bg_white_main);
            holder.layoutCircleFabu.setVisibility(View.GONE);
            holder.layoutCircleFabu.setOnClickListener(null);
            holder.layoutAll.setVisibility(View.VISIBLE);
            // Only the first album item decides the preview image and whether it is a video.
            ClassAlbumListEntity albumitem = null;
            if (entity.list != null && !entity.list.isEmpty()) {
                albumitem = entity.list.get(0);
            }
            if (albumitem != null && !StringUtils.isEmpty(albumitem.thumb)) {
                holder.picCount.setVisibility(View.VISIBLE);
                holder.pic.setVisibility(View.VISIBLE);
                holder.picFrame.setVisibility(View.VISIBLE);
                Glide.with(context).load(albumitem.thumb).dontAnimate().placeholder(R.drawable.img_school_news)
                        .error(R.drawable.img_school_news).into(holder.pic);
                // A type above 0 shows the play icon with a blank count. Otherwise the count
                // covers the whole list, so three items print "共3张".
                if (albumitem.type > 0) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.picCount.setText("");
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.picCount.setText("共" + entity.list.size() + "张");
                }
            } else {
                holder.picFrame.setVisibility(View.GONE);
                holder.pic.setVisibility(View.GONE);
                holder.picCount.setVisibility(View.GONE);
            }

            CircleTagsItemEntity tagsItemEntity = null;
            if (entity.tags != null && !entity.tags.isEmpty()) {
                tagsItemEntity = entity.tags.get(0);
            }
            // The badge needs both showTags and a first tag with a non-empty picture URL; the
            // other tags are ignored.
            if (showTags) {
                if (tagsItemEntity != null && !StringUtils.isEmpty(tagsItemEntity.pic)) {
                    holder.tag.setVisibility(View.VISIBLE);
                    Glide.with(context).load(tagsItemEntity.pic).dontAnimate()
                            .placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news).into(holder.tag);
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
            } else {
                holder.tag.setVisibility(View.GONE);
            }

            // The share card shows only when a share URL exists; its text and snapshot image come
            // from the entity.
            if (StringUtils.isEmpty(entity.shareUrl)) {
                holder.layoutShare.setVisibility(View.GONE);
            } else {
                holder.layoutShare.setVisibility(View.VISIBLE);
                holder.layoutShare.setBackgroundResource(0);
                holder.shareText.setText(entity.shareContent);
                Glide.with(context).load(entity.shareSnapshot).dontAnimate().placeholder(R.drawable.icon_link)
                        .error(R.drawable.icon_link).into(holder.shareIcon);
            }

            // A mistakes entry with a URL makes the whole row open that page; without one, the row
            // opens the detail screen. The listener is replaced on every bind, so a recycled row
            // never keeps another entity's target.
            if (entity.mistakes != null && !StringUtils.isEmpty(entity.mistakes.url)) {
                holder.layoutMistakes.setVisibility(View.VISIBLE);
                holder.layoutMistakes.setBackgroundResource(0);
                Glide.with(context).load(entity.mistakes.image).dontAnimate().placeholder(R.drawable.icon_cricle_mistakes)
                        .error(R.drawable.icon_cricle_mistakes).into(holder.mistakesImage);
                holder.mistakesTitle.setText(entity.mistakes.title);
                holder.mistakesSubject.setText(entity.mistakes.subject);
                if (StringUtils.isEmpty(entity.mistakes.level)) {
                    holder.mistakesLevel.setVisibility(View.GONE);
                } else {
                    holder.mistakesLevel.setVisibility(View.VISIBLE);
                    holder.mistakesLevel.setText(entity.mistakes.level);
                }
                holder.bgFrame.setOnClickListener(new MistakesLinkListener(this, entity));
            } else {
                holder.layoutMistakes.setVisibility(View.GONE);
                holder.bgFrame.setOnClickListener(new FootprintsDetailListener(this, entity));
            }
        }

        // The divider colour depends only on the theme flag given at construction, not on the
        // entity.
        if (growthTheme) {
            holder.line.setBackgroundResource(R.color.common_growth_bg);
        } else {
            holder.line.setBackgroundResource(R.color.common_bg);
        }

        return convertView;
    }

    /**
     * Caches every child view of one row so that binding does no lookups.
     */
    class FootprintsViewHolder {
        TextView title;
        TextView timeTop;
        TextView timeBottom;
        TextView picCount;
        LinearLayout layoutAll;
        LinearLayout layoutTop;
        LinearLayout layoutBottom;
        LinearLayout layoutBgAll;
        LinearLayout layoutTime;
        ImageView pic;
        ImageView tag;
        ImageView shareIcon;
        ImageView mistakesImage;
        ImageView line;
        ImageView playIcon;
        LinearLayout layoutShare;
        LinearLayout layoutMistakes;
        TextView shareText;
        TextView mistakesTitle;
        TextView mistakesSubject;
        TextView mistakesLevel;
        FrameLayout bgFrame;
        FrameLayout picFrame;
        LinearLayout layoutCircleFabu;

        /**
         * Called once per inflated row. Each id must exist in item_footprints, or the matching
         * field stays null and the first setter on it throws.
         */
        public void bindViews(View view) {
            layoutAll = (LinearLayout) view.findViewById(R.id.ll_all);
            title = (TextView) view.findViewById(R.id.tv_title);
            timeTop = (TextView) view.findViewById(R.id.tv_time_top);
            timeBottom = (TextView) view.findViewById(R.id.tv_time_bottom);
            picCount = (TextView) view.findViewById(R.id.tv_pic_count);
            layoutTime = (LinearLayout) view.findViewById(R.id.ll_time);
            layoutTop = (LinearLayout) view.findViewById(R.id.ll_top);
            layoutBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            layoutBgAll = (LinearLayout) view.findViewById(R.id.ll_bg_all);
            pic = (ImageView) view.findViewById(R.id.iv_pic);
            tag = (ImageView) view.findViewById(R.id.iv_tag);
            layoutShare = (LinearLayout) view.findViewById(R.id.ll_share);
            shareText = (TextView) view.findViewById(R.id.tv_share);
            shareIcon = (ImageView) view.findViewById(R.id.iv_share);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            picFrame = (FrameLayout) view.findViewById(R.id.fl_pic);
            layoutMistakes = (LinearLayout) view.findViewById(R.id.ll_mistakes);
            layoutCircleFabu = (LinearLayout) view.findViewById(R.id.ll_circle_fabu);
            bgFrame = (FrameLayout) view.findViewById(R.id.fl_bg_all);
            mistakesImage = (ImageView) view.findViewById(R.id.iv_mistakes_image);
            mistakesTitle = (TextView) view.findViewById(R.id.tv_mistakes_title);
            mistakesSubject = (TextView) view.findViewById(R.id.tv_mistakes_subject);
            mistakesLevel = (TextView) view.findViewById(R.id.tv_mistakes_level);
            line = (ImageView) view.findViewById(R.id.iv_line);
        }
    }

}
