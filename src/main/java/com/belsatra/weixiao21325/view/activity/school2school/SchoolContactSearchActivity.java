/*
 * Searches schools by keyword, a page of PAGE_SIZE at a time. search() checks the box, stores the
 * keyword and requests offset 0. loadSearchResults accepts any offset, and each request's callback
 * carries its offset and page size into handleSearchResult, which replaces the list or appends to
 * it and enables load-more only after a full page. Storing keyword keeps later pages on the same
 * search even if the box is edited meanwhile.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.os.Bundle;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SchoolContactController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.OtherSchoolAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * Searches schools by name (extra title: the screen's heading). Results come a page at a time;
 * scrolling to the end loads the next page, and a school opens its news.
 */
public class SchoolContactSearchActivity extends BaseActivity {
	/**
	 * Rows per request, and the threshold for load-more: a reply of 20 rows enables it, while a
	 * reply of 13 turns it off.
	 */
	static final int PAGE_SIZE = 20;

	String keyword;
	ArrayList<OtherSchoolEntity> searchResults;
	private EditText keywordEdit;
	private XListView listView;
	private OtherSchoolAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_contact_search);
		updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);

		keywordEdit = (EditText) findViewById(R.id.et_search);
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.btn_search).setOnClickListener(new SearchClickListener(this));
		listView = (XListView) findViewById(R.id.lv_schools);
		adapter = new OtherSchoolAdapter(this, null);
		listView.setAdapter(adapter);
		// Pull-to-refresh stays off, and load-more stays off until a full page has arrived.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new SearchListViewListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setOnTouchListener(new SearchActivityTouchListener(this));
	}

	final void search() {
		String text = keywordEdit.getText().toString().trim();
		if (StringUtils.isEmpty(text)) {
			ToastUtils.show("请输入学校名称");
			return;
		}
		hideSoftKeyBoard(this);
		// The keyword is replaced only after the text passes the empty check, so a blank submit
		// keeps the previous search.
		keyword = text;
		// Offset 0 marks the first page, which replaces any earlier results.
		loadSearchResults(keyword, 0);
	}

	final void loadSearchResults(String keyword, int offset) {
		// The offset and page size travel with the callback, so the handler knows which page it is
		// receiving and what counts as full.
		SchoolContactController.getInstance().searchSchools(keyword, offset, PAGE_SIZE,
				new SearchResultCallback(this, offset, PAGE_SIZE));
	}

	/**
	 * The results of the page that starts at offset page: the first page replaces the list, a
	 * later one is added to it. A full page means there may be more.
	 */
	@SuppressWarnings("unchecked")
	final void handleSearchResult(int page, int pageSize, Object object) {
		// The load-more footer is stopped on every outcome, errors included.
		listView.stopLoadMore();
		if (object instanceof ArrayList) {
			ArrayList<OtherSchoolEntity> schools = (ArrayList<OtherSchoolEntity>) object;
			// The first reply, or any page-0 reply, replaces the list; later pages append. For
			// example, 20 rows and then 20 more give 40, and a further 7 give 47 and turn
			// load-more off.
			if (page == 0 || searchResults == null) {
				searchResults = schools;
			} else {
				searchResults.addAll(schools);
			}
			adapter.setSchools(searchResults);
			listView.setPullLoadEnable(schools.size() >= pageSize);
			if (searchResults.isEmpty()) {
				showTipsView("没有找到相关学校");
			} else {
				hideTipsView();
			}
		} else if (object instanceof ResultEntity) {
			// Errors are shown as a toast and leave the previous results on screen.
			ToastUtils.showMessage(((ResultEntity) object).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
