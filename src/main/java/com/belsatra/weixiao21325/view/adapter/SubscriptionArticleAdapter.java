/*
 * Lists the articles of a subscription with title, publish date, read count and an optional
 * picture. getView keeps the row's views in an ArticleViewHolder stored in the tag, and it writes
 * the current entity into the shared article field before filling the row. The list comes from the
 * constructor or setArticles, and a null list gives a count of zero.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SubscriptionArticleEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.bumptech.glide.Glide;

public class SubscriptionArticleAdapter extends BaseAdapter {

    private ArrayList<SubscriptionArticleEntity> articles;

    /**
     * Holds only the entity last bound by getView; it is overwritten on every call and carries no
     * meaning between calls.
     */
    private SubscriptionArticleEntity article;

    private LayoutInflater inflater;

    private Context context;

    public SubscriptionArticleAdapter (Context context, ArrayList<SubscriptionArticleEntity> articles) {
        inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.context = context;
    }

    /**
     * Takes a raw ArrayList and does not notify observers; its elements must be
     * SubscriptionArticleEntity, because getView reads them as that type.
     */
    public void setArticles (ArrayList articles) {
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return (articles == null) ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return (articles == null) ? null : articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = inflater.inflate(R.layout.item_subscription_article_list, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.readNumText = (TextView) convertView.findViewById(R.id.tv_read_num);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_line);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        article = articles.get(position);
        holder.titleText.setText(article.title);
        // The dateline is read as seconds, converted to milliseconds and printed as year-month-day
        // in the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(article.dateline * 1000L));
        holder.dateText.setText(time);
        // Large read counts are capped for display: 9999 shows "9999", while 10000 or more shows
        // "10000+".
        if (article.read_num >= 10000) {
            holder.readNumText.setText("10000+");
        } else {
            holder.readNumText.setText(article.read_num + "");
        }
        // The picture is made visible first, so a row recycled from an article without a picture
        // can show one again.
        holder.picImage.setVisibility(View.VISIBLE);
        // Without a picture the image is hidden and the divider is shown instead; with one, Glide
        // loads it with the news image as placeholder and error fallback, and the divider is
        // hidden.
        if (StringUtils.isEmpty(article.pic)) {
            holder.picImage.setVisibility(View.GONE);
            holder.lineImage.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(article.pic).dontAnimate().placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news).into(holder.picImage);
            holder.lineImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ArticleViewHolder {
        TextView titleText;
        TextView dateText;
        TextView readNumText;
        ImageView picImage;
        ImageView lineImage;
    }

}
