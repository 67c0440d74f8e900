/*
 * Lists all albums of a class, titled from the intent. onCreate reads the class id and title,
 * shows the loading layout, and requests all album details. showData then renders albumDetails
 * once it has been set, or shows a tip instead.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.model.jentity.ClassAllAlbumDetailsListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.AlbumGridAdapter;

public class ClassAllAlbumDetailsActivity extends BaseActivity
{

	private long classId;
	private String title;
	RelativeLayout loadingLayout;
	private ListView listView;
	private AlbumGridAdapter adapter;
	ClassAllAlbumDetailsListEntity albumDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initArgs();

		initViews();

		// initTitleBar runs after initArgs, since it uses the title read there.
		initTitleBar();

		loadData();
	}

	private void initArgs()
	{
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		title = intent.getStringExtra("title");

		setTipsIcon(R.drawable.icon_not_have_growth_main_foot);
		setTipsTextColor(R.color.text_note_color_v3);
	}

	private void initViews()
	{
		setContentView(R.layout.activity_class_all_album_details);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (ListView) findViewById(R.id.lv_list);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void initTitleBar()
	{
		updateSubTitleBar(title, -1, null);
	}

	private void loadData()
	{
		AlbumController.getInstance().loadAllAlbumDetails(classId, new ClassAlbumDetailsCallback(this));
	}

	final void showData()
	{
		// Nothing happens while albumDetails is null.
		if (albumDetails != null)
		{
			// The adapter is created on the first call. Later calls only give it the new rows and
			// notify it.
			if (adapter == null)
			{
				adapter = new AlbumGridAdapter(this, albumDetails.message);
				listView.setAdapter(adapter);
			}
			else
			{
				adapter.setRows(albumDetails.message);
				adapter.notifyDataSetChanged();
			}
			// A null message list shows the network error tip, and an empty one shows the empty
			// tip. Any rows hide the tip.
			if (albumDetails.message == null)
			{
				showTipsView(getString(R.string.network_or_server_error));
			}
			else if (albumDetails.message.size() == 0)
			{
				showTipsView("暂无图片");
			}
			else
			{
				hideTipsView();
			}
		}
	}

}
