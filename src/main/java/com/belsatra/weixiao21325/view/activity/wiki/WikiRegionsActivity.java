/*
 * One screen serves both levels of the region browser, chosen by the "type" extra (default 1).
 * onCreate loads either the regions or one region's schools through SchoolContactController and
 * fills the ListView. openItem then uses whichever list was loaded to decide where a tap leads.
 * Both callbacks treat an ArrayList as success and pass anything else to showError.
 */
package com.belsatra.weixiao21325.view.activity.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SchoolContactController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.InvertedDistrictEntity;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.school2school.OtherSchoolNewsActivity;
import com.belsatra.weixiao21325.view.adapter.InvertedDistrictAdapter;
import com.belsatra.weixiao21325.view.adapter.OtherSchoolAdapter;

import java.util.ArrayList;

/**
 * Browsing by region, opened from the school contact list: type 1 lists the regions, and a region
 * opens this screen again with type 2, its id and name (title), listing its schools; a school
 * opens its news.
 */
public class WikiRegionsActivity extends BaseActivity {

	/**
	 * Set only on the type-1 path. openItem tests it for non-null to choose between opening the
	 * next level and opening a school.
	 */
	ArrayList<InvertedDistrictEntity> regions;
	/**
	 * Set only on the type-2 path.
	 */
	ArrayList<OtherSchoolEntity> schools;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wiki_regions);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openItem(position);
			}
		});
		// Any type other than 1 is treated as the schools level.
		if (getIntent().getIntExtra("type", 1) == 1) {
			updateSubTitleBar("按地区查找", -1, null);
			SchoolContactController.getInstance().loadRegions(new ResultCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public void onCallback(Object data) {
					// A null result fails instanceof and is handled as an error.
					if (data instanceof ArrayList) {
						regions = (ArrayList<InvertedDistrictEntity>) data;
						listView.setAdapter(new InvertedDistrictAdapter(regions, 0, WikiRegionsActivity.this));
					} else {
						showError(data);
					}
				}
			});
		} else {
			updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
			// A missing id extra loads with 0.
			SchoolContactController.getInstance().loadRegionSchools(getIntent().getLongExtra("id", 0), new ResultCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public void onCallback(Object data) {
					if (data instanceof ArrayList) {
						schools = (ArrayList<OtherSchoolEntity>) data;
						listView.setAdapter(new OtherSchoolAdapter(WikiRegionsActivity.this, schools));
					} else {
						showError(data);
					}
				}
			});
		}
	}

	private void openItem(int position) {
		Intent intent;
		// One screen never loads both lists. Rows exist only after an adapter is set, so a tap
		// indexes the list that was loaded.
		if (regions != null) {
			intent = new Intent(this, WikiRegionsActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("id", regions.get(position).id);
			intent.putExtra("title", regions.get(position).name);
		} else {
			// As from the school search: the favorite flag is taken from the school.
			intent = new Intent(this, OtherSchoolNewsActivity.class);
			intent.putExtra("title", schools.get(position).name);
			// Concatenating with an empty string sends sid as a String extra.
			intent.putExtra("sid", "" + schools.get(position).sid);
			intent.putExtra("favorite", schools.get(position).favorite);
		}
		startActivity(intent);
	}

	private void showError(Object data) {
		// A ResultEntity carries the server's message; anything else, null included, gets the
		// generic error text.
		if (data instanceof ResultEntity) {
			ToastUtils.showTip(((ResultEntity) data).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
