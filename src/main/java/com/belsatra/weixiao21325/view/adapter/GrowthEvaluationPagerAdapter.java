/*
 * Supplies a two-page pager of growth evaluations. Page 0 lays the evaluation tags out as colored
 * text chips wrapped across at most five horizontal rows of the inflated layout, or shows an
 * empty-data tip when the list is null or empty. Page 1 always shows a fixed under-construction
 * tip. Each page's root view is added to the container and also returned as its key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2EvalutionEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;

public class GrowthEvaluationPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private Context context;

	private ArrayList<GrowthMainV2EvalutionEntity> evaluations;
	public GrowthEvaluationPagerAdapter(Context context,ArrayList<GrowthMainV2EvalutionEntity> evaluations) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view =null; 
		if (position == 0) {
			if (evaluations != null && evaluations.size() > 0) {
				// Usable row width is the screen width less 150 pixels; on a 720-wide screen, for
				// example, a row keeps taking tags while the running width stays below 570.
				int length=UserSession.getInstance().getScreenWidth()-150;
				view = inflater.inflate(R.layout.item_growth_evaluta_viewpager, null);
				LinearLayout llone=(LinearLayout) view.findViewById(R.id.ll_evaluate_first);
				LinearLayout lltwo=(LinearLayout) view.findViewById(R.id.ll_evaluate_second);
				LinearLayout llthree=(LinearLayout) view.findViewById(R.id.ll_evaluate_third);
				LinearLayout llfour=(LinearLayout) view.findViewById(R.id.ll_evaluate_fourth);
				LinearLayout llfive=(LinearLayout) view.findViewById(R.id.ll_evaluate_fifth);
				
				// wrap the tags over at most five lines
				int linenum=1;
				float tempwidth=0;
				float currentlinwidth=0;
				// Each tag is measured with no size limit and adds its width plus 16 to the
				// running width. When it would reach the limit it starts the next row, the running
				// width resets to 0, and tempwidth keeps that tag's own width so later checks on
				// the new row still count it.
				for (int i=0;i<evaluations.size();i++) {
					GrowthMainV2EvalutionEntity entity = evaluations.get(i);
					View one=inflater.inflate(R.layout.item_growth_evalute_text, null);
					TextView tv=(TextView) one.findViewById(R.id.tv_evalute);
					// parent_tag_id picks the chip's colored background, with the gray one for any
					// id other than 1, 6, 8, 10 and 13.
					if (entity.parent_tag_id == 1) {
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_blue);
					}else if (entity.parent_tag_id == 6) {
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_yellow);
					}else if (entity.parent_tag_id == 8) {
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_green);
					}else if (entity.parent_tag_id == 10) {
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_red);
					}else if (entity.parent_tag_id == 13) {
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_perpule);
					}else{
						tv.setBackgroundResource(R.drawable.icon_growth_evaluate_gary);
					}
					tv.setText(entity.evaluation_content);
					int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					tv.measure(w, h);
					currentlinwidth+=tv.getMeasuredWidth()+16;
					if (linenum == 1) {
						// The first tag always goes on row one, even when it alone is wider than
						// the limit.
						if (i ==0) {
							llone.addView(one);
						}else {
							if (currentlinwidth < length) {
								llone.addView(one);
							}else {
								// Example with a limit of 570 and tags 200 wide: the first two
								// bring the running width to 216 and 432, the third reaches 648
								// and so opens row two with tempwidth 200, and the fourth then
								// checks 216 + 200 = 416 and stays on row two.
								lltwo.addView(one);
								currentlinwidth=0;
								tempwidth=tv.getMeasuredWidth();
								linenum++;
							}
						}
					}else if (linenum == 2) {
						if (currentlinwidth+tempwidth< length) {
							lltwo.addView(one);
						}else {
							llthree.addView(one);
							currentlinwidth=0;
							tempwidth=tv.getMeasuredWidth();
							linenum++;
						}
					}else if (linenum == 3) {
						if (currentlinwidth+tempwidth< length) {
							llthree.addView(one);
						}else {
							llfour.addView(one);
							currentlinwidth=0;
							tempwidth=tv.getMeasuredWidth();
							linenum++;
						}
					}else if (linenum == 4) {
						if (currentlinwidth+tempwidth< length) {
							llfour.addView(one);
						}else {
							llfive.addView(one);
							currentlinwidth=0;
							tempwidth=tv.getMeasuredWidth();
							linenum++;
						}
					}else if (linenum == 5) {
						// On row five a tag that does not fit is dropped, and since the running
						// width only grows, every later tag is dropped as well.
						if (currentlinwidth+tempwidth< length) {
							llfive.addView(one);
						}
					}
				}
			} else {
				// Null or empty evaluations get the empty-data tip in place of the tag rows.
				view = inflater.inflate(R.layout.item_growth_null_data_tip, null);
				ImageView iv = (ImageView) view.findViewById(R.id.iv_growth_null_data_tip);
				TextView tv = (TextView) view.findViewById(R.id.tv_growth_null_data_tip);
				iv.setBackgroundResource(R.drawable.icon_growth_main_evaluta_null_tip);
				tv.setText("暂无评价记录");
			}
		}else {
			view = inflater.inflate(R.layout.item_growth_null_data_tip, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_growth_null_data_tip);
			TextView tv = (TextView) view.findViewById(R.id.tv_growth_null_data_tip);
			iv.setBackgroundResource(R.drawable.icon_growth_contribudding);
			tv.setText("正在建设中...");
		}
		// The pager can only show the page once the container owns it; the view itself serves as
		// the page key.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page added in instantiateItem; the cast requires both inflated page layouts
		// to have a LinearLayout root.
		container.removeView((LinearLayout)object);
	}
	
	
}
