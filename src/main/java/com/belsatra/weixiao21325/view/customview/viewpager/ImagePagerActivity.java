/*
 * The URL list drives every part of the screen. The adapter counts pages and loads images from it,
 * and the indicator reads its size. Deleting removes the current entry and rebuilds the pages.
 * When type is 1, finish hands the list back to the caller.
 */
package com.belsatra.weixiao21325.view.customview.viewpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen pager over the images of the "image_urls" extra (URLs or local paths), opened at
 * "image_index" (-1 or absent: the first). A tap closes it. With "type" 1 (the photos being
 * chosen in ChoosePhotosView) each image can be deleted, and the remaining ones go back as the
 * "urls" result.
 */
public class ImagePagerActivity extends Activity {

	private final ArrayList<String> urls = new ArrayList<String>();
	private int type;
	private ViewPager pager;
	private TextView indicator;
	private ImagePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);

		Intent intent = getIntent();
		String[] imageUrls = intent.getStringArrayExtra("image_urls");
		if (imageUrls != null) {
			urls.addAll(Arrays.asList(imageUrls));
		}
		// Math.max turns -1 into 0; an index at or past the end is ignored below, so the pager
		// stays on the first page.
		int index = Math.max(0, intent.getIntExtra("image_index", 0));
		type = intent.getIntExtra("type", 0);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.tv_indicator);
		adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);
		// Keeps the indicator in step when the user swipes.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
		if (index < urls.size()) {
			pager.setCurrentItem(index, false);
		}
		// Also set here for the starting page.
		updateIndicator();

		View deleteButton = findViewById(R.id.tv_delete);
		if (type == 1) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
		}
	}

	private void updateIndicator() {
		// With five images on the third page the indicator reads "3/5"; with one image or none it
		// is hidden.
		if (urls.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
			indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
		} else {
			indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes the image on the current page and rebuilds the pages. Removing the last one closes
	 * the activity, which then returns an empty array for type 1.
	 */
	private void deleteCurrent() {
		if (urls.isEmpty()) {
			return;
		}
		// getCurrentItem returns an int, so this removes by position, not by value.
		urls.remove(pager.getCurrentItem());
		if (urls.isEmpty()) {
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		updateIndicator();
	}

	@Override
	public void finish() {
		if (type == 1) {
			Intent data = new Intent();
			data.putExtra("urls", urls.toArray(new String[urls.size()]));
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt after a deletion, so they show the images now at their places.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			Glide.with(ImagePagerActivity.this).load(urls.get(position)).fitCenter().error(R.drawable.img_school_news).into(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Matches the addView in instantiateItem, so pages the pager drops leave the
			// container.
			container.removeView((View) object);
		}
	}
}
