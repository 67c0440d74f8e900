/*
 * Shows one other school's news list and lets the user add the school to, or remove it from, the
 * favourites. onCreate builds an OtherSchoolNewsEntity that holds the favourite flag from the
 * extra and an empty news list. The adapter is given that same list, so the load callback can fill
 * it and then call updateView. The title-bar label follows newsEntity.favorite; removing goes
 * through a confirmation dialog into unfavorite, while adding is sent at once. Opening an item
 * marks it read in the NewsReadController that the adapter also uses.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.SchoolContactController;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolNewsEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;
import com.belsatra.weixiao21325.view.adapter.NewsListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;

/**
 * Another school's news (extras sid, title: the school's name, favorite), with the title bar's
 * button to add the school to the favourites or, after a confirmation, remove it.
 */
public class OtherSchoolNewsActivity extends BaseActivity {

	String sid;
	String title;
	OtherSchoolNewsEntity newsEntity;
	NewsListAdapter adapter;
	View loadingView;
	Dialog loadingDialog;
	private NewsReadController readController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_school_news);
		sid = getIntent().getStringExtra("sid");
		title = getIntent().getStringExtra("title");
		newsEntity = new OtherSchoolNewsEntity();
		// The favourite state is seeded from the extra, so the button label is correct before any
		// server reply.
		newsEntity.favorite = getIntent().getBooleanExtra("favorite", false);
		// This list object is shared with the adapter below; callbacks must fill it rather than
		// replace it.
		newsEntity.list = new ArrayList<NewsJEntity>();
		// This must run after title and newsEntity.favorite are set, since it reads both.
		updateFavoriteMenu();

		// This dialog covers the favourite requests; the list load uses loadingView instead.
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingView = findViewById(R.id.rl_loading);
		ListView listView = (ListView) findViewById(R.id.lv_news);
		readController = new NewsReadController();
		// The adapter needs sid as a long, so the "sid" extra has to be numeric.
		adapter = new NewsListAdapter(newsEntity.list, this, Long.parseLong(sid), readController);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsClickListener());

		loadingView.setVisibility(View.VISIBLE);
		SchoolContactController.getInstance().loadSchoolNews(sid, new OtherSchoolNewsCallback(this));
	}

	/**
	 * Call this after the shared list has changed, so the rows redraw and the empty tip matches
	 * the new count.
	 */
	final void updateView() {
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			showTipsView("该学校暂无校讯");
		} else {
			hideTipsView();
		}
	}

	final void updateFavoriteMenu() {
		// The label is rebuilt from newsEntity.favorite, so call this again after the flag
		// changes.
		updateSubTitleTextBar(title, newsEntity.favorite ? "取消收藏" : "收藏", new OtherSchoolNewsRefreshListener(this));
	}

	final void onFavoriteClick() {
		// Removing the favourite asks for confirmation first; adding needs none.
		if (newsEntity.favorite) {
			DialogUtils.createMessageDialog(this, "确定不再收藏该学校吗？", "确定", "取消", new UnfavoriteDialogListener(this)).show();
		} else {
			loadingDialog.show();
			SchoolContactController.getInstance().addFavorite(sid, new FavoriteAddCallback(this));
		}
	}

	/**
	 * Runs only after the dialog is confirmed, showing the loading dialog while the removal
	 * request is in flight.
	 */
	final void unfavorite() {
		loadingDialog.show();
		SchoolContactController.getInstance().removeFavorite(sid, new FavoriteRemoveCallback(this));
	}

	private class NewsClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row id, not the position, indexes the list, so this relies on the adapter's ids
			// being list indices.
			NewsJEntity news = newsEntity.list.get((int) id);
			Intent intent = new Intent(OtherSchoolNewsActivity.this, NewsDetailActivity.class);
			intent.putExtra("newsId", news.getNewsid());
			intent.putExtra("lastTime", news.getUpdatetime());
			intent.putExtra("title", title);
			intent.putExtra("sid", sid);
			intent.putExtra("num", news.getViewnum());
			// Tells NewsDetailActivity that the item belongs to another school rather than the
			// user's own.
			intent.putExtra("fromOtherSchool", true);
			startActivity(intent);
			// The item is marked read, then the adapter reloads its read set and redraws, so the
			// row looks read on return. That order matters: reloading before markRead would miss
			// this item.
			readController.markRead(Long.parseLong(sid), news.getNewsid());
			adapter.reloadReads();
			adapter.notifyDataSetChanged();
		}
	}
}
