/*
 * Loads one headline by id and school through NewsApi; HeadlineDetailCallback passes the answer to
 * showNews, which fills the screen. While the request runs, the school name and view count come
 * from the opening intent so they are not blank. showNews then overwrites them with the server's
 * values. The loading view is shown before the request, and showNews never hides it, so hiding it
 * is left to the callback or handler. CopyTextClickListener and HeadlineDetailHandler get this
 * activity and use its package-private fields.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.NewsEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * A headline (a news item of a school under the bureau): title, school, time, views and body; its
 * text can be copied. Opened from the headline list with newsId, title, sid, schoolname and num.
 */
public class HeadlineDetailActivity extends BaseActivity {
    long newsId;
    String sid;

    /** The loaded headline, and the one shown (what is copied). */
    NewsEntity newsEntity;
    NewsEntity detailEntity;
    Handler handler = new HeadlineDetailHandler(this);

    View loadingView;
    private TextView titleText;
    private TextView schoolText;
    private TextView timeText;
    private TextView viewNumText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline_detail);
        newsId = getIntent().getLongExtra("newsId", 0);
        sid = getIntent().getStringExtra("sid");
        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);

        loadingView = findViewById(R.id.rl_loading);
        titleText = (TextView) findViewById(R.id.tv_title);
        schoolText = (TextView) findViewById(R.id.tv_school);
        timeText = (TextView) findViewById(R.id.tv_time);
        viewNumText = (TextView) findViewById(R.id.tv_view_num);
        contentText = (TextView) findViewById(R.id.tv_content);
        schoolText.setText(getIntent().getStringExtra("schoolname"));
        // An absent or empty num extra shows as 0 rather than a blank count.
        viewNumText.setText(StringUtils.isEmpty(getIntent().getStringExtra("num")) ? "0" : getIntent().getStringExtra("num"));
        findViewById(R.id.tv_copy).setOnClickListener(new CopyTextClickListener(this));

        loadingView.setVisibility(View.VISIBLE);
        NewsApi.getInstance().getHeadlineDetail(newsId, sid, new HeadlineDetailCallback(this));
    }

    final void showNews(NewsEntity entity) {
        detailEntity = entity;
        titleText.setText(entity.title);
        // An empty school name from the server keeps the name taken from the intent.
        if (!StringUtils.isEmpty(entity.schoolName)) {
            schoolText.setText(entity.schoolName);
        }
        // dateline is in seconds, and the long multiply turns it into the milliseconds
        // formatDateTime takes without int overflow. For example, 1500000000 s becomes
        // 1500000000000 ms, which is far past the int range.
        timeText.setText(DateUtils.formatDateTime(entity.dateline * 1000L));
        viewNumText.setText(StringUtils.isEmpty(entity.viewnum) ? "0" : entity.viewnum);
        // A null body is rendered as empty text instead of passing null to Html.fromHtml.
        contentText.setText(Html.fromHtml(entity.message == null ? "" : entity.message));
    }
}
