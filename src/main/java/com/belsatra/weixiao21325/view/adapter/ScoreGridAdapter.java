/*
 * Lays out score entries as grid cells showing a score and a subject name, with -1 scores shown as
 * a dash. Data is set through setScores, which refreshes the grid; a null list yields zero cells.
 * Cells are recycled via a holder in the view tag. Cells in the final group of three positions get
 * a one-pixel right padding.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ScoreEntity;

import java.util.ArrayList;

public class ScoreGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ScoreEntity> scores;

	public ScoreGridAdapter(Context context) {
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
		ScoreGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score_grid, null);
			holder = new ScoreGridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScoreGridViewHolder) convertView.getTag();
		}

		ScoreEntity entity = scores.get(position);
		// Both the -1 and -1.0 strings mark a missing score and render as --. The comparison is on
		// the raw string, so other spellings such as -1.00 are shown as they are.
		if ("-1".equals(entity.score) || "-1.0".equals(entity.score)) {
			holder.scoreText.setText("--");
		} else {
			holder.scoreText.setText(entity.score);
		}
		holder.subjectText.setText(entity.name);

		// Rounds position+1 and the count up to groups of three to find whether this cell is in
		// the last group. For example, with 8 scores the last group is ceil(8/3)=3; positions 6
		// and 7 give 3 and match, while position 5 gives ceil(6/3)=2.
		if (Math.ceil((position + 1) / 3.0) == Math.ceil((getCount()) / 3.0)) {
			holder.background.setPadding(0, 0, 1, 0);
		}

		return convertView;
	}

	class ScoreGridViewHolder {
		LinearLayout background;
		TextView scoreText;
		TextView subjectText;

		public ScoreGridViewHolder(View v) {
			background = (LinearLayout) v.findViewById(R.id.ll_bg);
			scoreText = (TextView) v.findViewById(R.id.tv_score);
			subjectText = (TextView) v.findViewById(R.id.tv_subject);
		}
	}
}
