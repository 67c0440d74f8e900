/*
 * Renders score entries as items with a score, a subject name and an icon picked from the subject
 * name. Scores arrive through setScores, which triggers a redraw; a null list gives zero items.
 * The first item shows an extra left block and the last item an extra right block. Both blocks are
 * set on every bind, so recycled views stay correct. Views are reused through a holder stored in
 * the tag.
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
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ScoreEntity;

import java.util.ArrayList;

public class ScoreMainAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ScoreEntity> scores;

	public ScoreMainAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return scores == null ? 0 : scores.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setScores(ArrayList<ScoreEntity> scores) {
		this.scores = scores;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreMainViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score_main_v2, null);
			holder = new ScoreMainViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScoreMainViewHolder) convertView.getTag();
		}

		ScoreEntity entity = scores.get(position);

		// The -1 and -1.0 strings stand for no score and display as --; any other value is shown
		// as received.
		if ("-1".equals(entity.score) || "-1.0".equals(entity.score)) {
			holder.scoreText.setText("--");
		} else {
			holder.scoreText.setText(entity.score);
		}

		holder.subjectText.setText(entity.name);

		// Visibility is set in both branches because a reused view may previously have been bound
		// at position 0.
		if (position == 0) {
			holder.leftBlock.setVisibility(View.VISIBLE);
		} else {
			holder.leftBlock.setVisibility(View.GONE);
		}

		// With a single entry, position 0 is also the last, so both blocks show.
		if (position == (getCount() - 1)) {
			holder.rightBlock.setVisibility(View.VISIBLE);
		} else {
			holder.rightBlock.setVisibility(View.GONE);
		}

		// Checks the name for each subject word in the listed order and stops at the first hit, so
		// a name containing both 语文 and 数学 gets the 语文 icon. An empty name, or one matching none
		// of the words, falls back to the general icon.
		if (StringUtils.isEmpty(entity.name)) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_zhonghe);
		} else if (entity.name.contains("语文")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_yuwen);
		} else if (entity.name.contains("数学")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_shuxue);
		} else if (entity.name.contains("英语")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_yingyu);
		} else if (entity.name.contains("物理")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_wuli);
		} else if (entity.name.contains("化学")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_huaxue);
		} else if (entity.name.contains("生物")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_shengwu);
		} else if (entity.name.contains("历史")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_lishi);
		} else if (entity.name.contains("地理")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_dili);
		} else if (entity.name.contains("政治")) {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_zhengzhi);
		} else {
			holder.subjectIcon.setImageResource(R.drawable.icon_score_zhonghe);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused on every
	 * later bind.
	 */
	class ScoreMainViewHolder {
		LinearLayout background;
		LinearLayout leftBlock;
		LinearLayout rightBlock;
		TextView scoreText;
		TextView subjectText;
		ImageView subjectIcon;

		public ScoreMainViewHolder(View v) {
			background = (LinearLayout) v.findViewById(R.id.ll_bg);
			leftBlock = (LinearLayout) v.findViewById(R.id.ll_left);
			rightBlock = (LinearLayout) v.findViewById(R.id.ll_right);
			scoreText = (TextView) v.findViewById(R.id.tv_score);
			subjectText = (TextView) v.findViewById(R.id.tv_subject);
			subjectIcon = (ImageView) v.findViewById(R.id.iv_subject);
		}
	}

}
