/*
 * Lists class news items. While the list is empty it keeps a single row that shows either nothing
 * or an empty-data tip. showEmpty starts as the constructor sets it and is cleared by setNewsList,
 * so once data has been set, an empty list shows the tip instead of a blank row. getView binds
 * author, avatar, title, content, job, a same-day-aware timestamp and the first picture.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewListEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class SchoolNewsAdapter extends BaseAdapter
{
	/**
	 * Starts empty, not null, so getCount returns 1 before any data arrives.
	 */
	private ArrayList<ClassPreviewNewListEntity> newsList = new ArrayList<ClassPreviewNewListEntity>();
	private LayoutInflater inflater;
	private boolean showEmpty;
	private Context context;

	public SchoolNewsAdapter(Context context, boolean showEmpty)
	{
		this.showEmpty = showEmpty;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setNewsList(ArrayList<ClassPreviewNewListEntity> newsList)
	{
		// Any call, even with a null or empty list, ends the blank state, and the list is redrawn
		// at once.
		this.showEmpty = false;
		this.newsList = newsList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// One row stands in for no data: a null or empty list gives 1, three items give 3.
		return newsList == null || newsList.size() == 0 ? 1 : newsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return newsList == null || newsList.size() == 0 ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_school_fragment_list, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Blank state: both the tip and the content are hidden, so the single row shows nothing.
		if(showEmpty){
			holder.nullDataTip.setVisibility(View.GONE);
			holder.newsBg.setVisibility(View.GONE);
		}
		else if (newsList == null || newsList.size() == 0)
		{
			// Data has been set but is empty, so the single row shows the tip.
			holder.nullDataTip.setVisibility(View.VISIBLE);
			holder.newsBg.setVisibility(View.GONE);
		}
		else
		{
			holder.nullDataTip.setVisibility(View.GONE);
			holder.newsBg.setVisibility(View.VISIBLE);

			ClassPreviewNewListEntity entity = newsList.get(position);

			holder.userName.setText(entity.name);
			holder.contentText.setText(entity.content);
			holder.titleText.setText(entity.subject);
			// Hidden first, then shown below only for a non-blank job.
			holder.jobText.setVisibility(View.GONE);

			// dateline is in seconds; items from today show only the time, older ones only the
			// date.
			if(DateUtils.getDayDiff(entity.dateline * 1000L) == 0)
				holder.updateTime.setText(DateUtils.formatTime(entity.dateline * 1000L));
			else
				holder.updateTime.setText(DateUtils.formatDate(entity.dateline * 1000L));
			if(!StringUtils.isBlank(entity.job)){
				holder.jobText.setVisibility(View.VISIBLE);
				holder.jobText.setText(entity.job);
			}
			else{
				holder.jobText.setVisibility(View.GONE);
			}

			SessionUtils.loadAvatarUrl(context, holder.userPhoto, entity.avatar);

			// Only the first picture is shown; with none, the image view is hidden so a recycled
			// row does not keep an old picture.
			if (entity.pics == null || entity.pics.size() == 0)
			{
				holder.newsPic.setVisibility(View.GONE);
			}
			else
			{
				holder.newsPic.setVisibility(View.VISIBLE);
				Glide.with(context).load(entity.pics.get(0)).dontAnimate().into(holder.newsPic);
			}
		}
		return convertView;
	}

	class ViewHolder
	{
		RelativeLayout nullDataTip;
		LinearLayout newsBg;
		ImageView userPhoto;
		ImageView newsPic;
		TextView userName;
		TextView updateTime;
		TextView contentText;
		TextView titleText;
		TextView jobText;

		/**
		 * Caches each view of item_school_fragment_list once per inflated row.
		 */
		public void bindViews(View convertView)
		{
			nullDataTip = (RelativeLayout) convertView.findViewById(R.id.rl_null_data_tip);
			newsBg = (LinearLayout) convertView.findViewById(R.id.ll_news_bg);
			userPhoto = (ImageView) convertView.findViewById(R.id.niv_news_user_photo);
			newsPic = (ImageView) convertView.findViewById(R.id.niv_news_pic);
			userName = (TextView) convertView.findViewById(R.id.tv_user_name);
			updateTime = (TextView) convertView.findViewById(R.id.tv_news_update_time);
			contentText = (TextView) convertView.findViewById(R.id.tv_news_content);
			titleText = (TextView) convertView.findViewById(R.id.tv_news_title);
			jobText = (TextView) convertView.findViewById(R.id.tv_job);
		}
	}
}
