/*
 * Binds school news items to list rows and greys out items already read. The read list is fetched
 * from NewsReadController for the school id when the adapter is built and again in reloadReads.
 * getView checks each item against it with isRead and picks text colours to match. Each row also
 * shows the title, time and view count, an optional picture loaded with Glide, and top and reply
 * badges.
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
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.jentity.ReadEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

/**
 * 校讯
 * 
 *
 */
public class NewsListAdapter extends BaseAdapter {
	
	private ArrayList<NewsJEntity> news;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private NewsReadController readController;
	
	/**
	 * School id the read list belongs to, kept so reloadReads can query the same owner.
	 */
	private long ownerId;
	
	private ArrayList<ReadEntity> readList;
	
	public NewsListAdapter(ArrayList<NewsJEntity> news, Context context, long schoolId, NewsReadController readController) {
		super();
		inflater = LayoutInflater.from(context);
		
		this.context = context;
		this.news = news;
		
		this.readController = readController;
		this.ownerId = schoolId;
		
		readList = readController.getReadList(schoolId);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setNews(ArrayList<NewsJEntity> news) {
		this.news = news;
	}
	
	/**
	 * Refills the same list object in place rather than replacing it, so the reference kept since
	 * construction stays the one isRead scans.
	 */
	public void reloadReads() {
		readList.clear();
		readList.addAll(readController.getReadList(ownerId));
	}
	
	@Override
	public int getCount() {
		return news == null ? 0 : news.size();
	}

	@Override
	public Object getItem(int position) {
		return position > news.size() ? null : news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_news_list, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.viewNum = (TextView) convertView.findViewById(R.id.tv_view_num);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_news_image);
			holder.topBadge = (TextView) convertView.findViewById(R.id.iv_top);
			holder.replyBadge = (TextView) convertView.findViewById(R.id.iv_reply);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NewsJEntity newsItem = news.get(position);
		holder.title.setText(newsItem.getTitle());
		
		// Both branches set all three colours because recycled rows keep the colours of the item
		// they showed before.
		if(isRead(newsItem.getNewsid())){
			holder.title.setTextColor(context.getResources().getColor(R.color.text_read));
			holder.time.setTextColor(context.getResources().getColor(R.color.text_read));
			holder.viewNum.setTextColor(context.getResources().getColor(R.color.text_read));
		}else{
			holder.title.setTextColor(context.getResources().getColor(R.color.text_common_color));
			holder.time.setTextColor(context.getResources().getColor(R.color.text_note_color));
			holder.viewNum.setTextColor(context.getResources().getColor(R.color.text_note_color));
		}
		
		holder.time.setText(newsItem.getTime());
		
		// A missing or empty view count is shown as 0.
		if (StringUtils.isEmpty(newsItem.getViewnum())) {
			holder.viewNum.setVisibility(View.VISIBLE);
			holder.viewNum.setText("0");
		} else {
			holder.viewNum.setVisibility(View.VISIBLE);
			holder.viewNum.setText(newsItem.getViewnum());
		}
		
		// Rows without a picture hide the image view; with one, Glide shows the news placeholder
		// while loading and again if loading fails.
		if (StringUtils.isEmpty(newsItem.getPic())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			String url = newsItem.getPic();
			
			Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.img_school_news)
				.error(R.drawable.img_school_news).into(holder.image);
		}
		
		// Badges are set in both branches so a recycled row does not keep a badge from another
		// item.
		if (newsItem.isTop()) {
			holder.topBadge.setVisibility(View.VISIBLE);
		} else {
			holder.topBadge.setVisibility(View.GONE);
		}
		if (newsItem.isReply()) {
			holder.replyBadge.setVisibility(View.VISIBLE);
		} else {
			holder.replyBadge.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public void release() {
		
	}
	
	class ViewHolder {
		TextView title;
		TextView time;
		TextView viewNum;
		ImageView image;
		TextView topBadge;
		TextView replyBadge;
	}
	
	/**
	 * Linear scan comparing the news id with each read record's id; a null or empty read list
	 * means nothing is read.
	 */
	private boolean isRead(long newsid){
		if(readList != null && !readList.isEmpty()) {
			for(ReadEntity e : readList) {
				if (newsid == e.id) {
					return true;
				}
			}
		}
		
		return false;
	}
}
