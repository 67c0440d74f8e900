package com.belsatra.weixiao21325.view.activity.classes;

import com.belsatra.weixiao21325.view.activity.news.NoticeDetailsActivity;

/**
 * A discussion thread of a class homework ("forumsId", type 2, with "cid", "sid" and "title"): the
 * thread and its replies as NoticeDetailsActivity shows a class's threads.
 */
public class ClassForumDetailActivity extends NoticeDetailsActivity {
}
