/*
 * Shows the latest news items on a school preview in a ListView, grouped under module titles. When
 * the list is null or empty the adapter still reports one row, which shows the no-data tip. While
 * hideContent is set, every row hides the tip, the news body and the title alike. Data arrives
 * through setEntries, which also clears hideContent, so this placeholder state ends with the first
 * delivery.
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
import com.belsatra.weixiao21325.model.jentity.SchoolPreviewNewListEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class SchoolPreviewNewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts as given to the constructor; once setEntries runs it stays false.
	 */
	private boolean hideContent;
	private Context context;
	/**
	 * Starts empty, so before setEntries the single row is either blank or the no-data tip.
	 */
	private ArrayList<SchoolPreviewNewListEntity> entries = new ArrayList<SchoolPreviewNewListEntity>();

	public SchoolPreviewNewsAdapter(Context context, boolean hideContent) {
		this.context = context;
		this.hideContent = hideContent;
		this.inflater = LayoutInflater.from(context);
	}

	public void setEntries(ArrayList<SchoolPreviewNewListEntity> entries) {
		this.entries = entries;
		this.hideContent = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row when empty so the no-data tip has a view to appear in: 0 entries give 1 row, and
		// 3 entries give 3 rows.
		return (entries == null || entries.size() == 0) ? 1 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for that single tip row.
		return (entries == null || entries.size() == 0) ? null : entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		if (convertView == null) {
			holder = new NewsHolder();
			convertView = inflater.inflate(R.layout.item_school_fragment_list, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		if (hideContent) {
			holder.rlNullDataTip.setVisibility(View.GONE);
			holder.llNewsBg.setVisibility(View.GONE);
			holder.tvModuleName.setVisibility(View.GONE);
		} else {
			if (entries == null || entries.size() == 0) {
				holder.rlNullDataTip.setVisibility(View.VISIBLE);
				holder.llNewsBg.setVisibility(View.GONE);
				holder.tvModuleName.setVisibility(View.GONE);
			} else {
				holder.rlNullDataTip.setVisibility(View.GONE);
				holder.llNewsBg.setVisibility(View.VISIBLE);
				SchoolPreviewNewListEntity entity = entries.get(position);
				holder.tvModuleName.setText(entity.module);
				// Module titles show on the first row and wherever the module changes from the
				// previous row, so entries must be ordered by module, and entity.module must be
				// non-null.
				if (position == 0) {// 第一个位置控制标题显示
					holder.tvModuleName.setVisibility(View.VISIBLE);
				} else {// 后面位置控制标题显示
					if (entity.module.equals(entries.get(position - 1).module)) {// 相同则隐藏
						holder.tvModuleName.setVisibility(View.GONE);
					} else {// 不同则显示
						holder.tvModuleName.setVisibility(View.VISIBLE);
					}
				}
				holder.tvUserName.setText(entity.name);
				// updatetime is in seconds; an update from today shows through formatTime, and an
				// older one through formatDateTime.
				if (DateUtils.daysFromToday(((long) entity.updatetime) * 1000l) == 0) {
					holder.tvNewsUpdateTime.setText(DateUtils.formatTime(((long) entity.updatetime) * 1000l));
				} else {
					holder.tvNewsUpdateTime.setText(DateUtils.formatDateTime(((long) entity.updatetime) * 1000l));
				}
				// The job label is hidden when empty, so a recycled row does not keep a previous
				// entry's job.
				if (!StringUtils.isEmpty(entity.job)) {
					holder.tvJob.setVisibility(View.VISIBLE);
					holder.tvJob.setText(entity.job);
				} else {
					holder.tvJob.setVisibility(View.GONE);
				}
				holder.tvNewsContent.setText(entity.smessage);
				holder.tvNewsTitle.setText(entity.title);
				SessionUtils.loadAvatarUrl(context, holder.ivUserPhoto, entity.avatar);

				// Each branch sets the visibility, so a reused row never shows another entry's
				// picture.
				if (StringUtils.isEmpty(entity.pic)) {
					holder.ivNewsPic.setVisibility(View.GONE);
				} else {
					Glide.with(this.context).load(entity.pic).dontAnimate().into(holder.ivNewsPic);
					holder.ivNewsPic.setVisibility(View.VISIBLE);
				}
			}

		}
		return convertView;
	}

	class NewsHolder {
		RelativeLayout rlNullDataTip;
		LinearLayout llNewsBg;
		ImageView ivUserPhoto;
		ImageView ivNewsPic;
		TextView tvUserName;
		TextView tvNewsUpdateTime;
		TextView tvNewsContent;
		TextView tvNewsTitle;
		TextView tvJob;
		TextView tvModuleName;

		/**
		 * Looks the views up once per inflated row; getView reads these fields on every bind.
		 */
		public void bindViews(View view) {
			rlNullDataTip = (RelativeLayout) view.findViewById(R.id.rl_null_data_tip);
			llNewsBg = (LinearLayout) view.findViewById(R.id.ll_news_bg);
			ivUserPhoto = (ImageView) view.findViewById(R.id.niv_news_user_photo);
			ivNewsPic = (ImageView) view.findViewById(R.id.niv_news_pic);
			tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
			tvNewsUpdateTime = (TextView) view.findViewById(R.id.tv_news_update_time);
			tvNewsContent = (TextView) view.findViewById(R.id.tv_news_content);
			tvNewsTitle = (TextView) view.findViewById(R.id.tv_news_title);
			tvJob = (TextView) view.findViewById(R.id.tv_job);
			tvModuleName = (TextView) view.findViewById(R.id.tv_module_name);
		}
	}

}
