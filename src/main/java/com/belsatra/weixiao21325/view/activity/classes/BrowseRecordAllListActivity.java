package com.belsatra.weixiao21325.view.activity.classes;

/**
 * The record of who in the class ("cid") has read a notice ("tid") and who has not, opened from the
 * notice page: BrowseRecordListActivity with the class.
 */
public class BrowseRecordAllListActivity extends BrowseRecordListActivity {
}
