/*
 * A five-tab bottom bar (news, contacts, bureau, work, me) drives a ViewPager and shows each tab's
 * icon, label and red update dot. Nothing is wired until setViewPager runs. It calls initViews,
 * which finds the child views, attaches one shared click listener, reads comma-separated titles
 * from SessionStore, sets tab visibility by role and requests the department modules.
 * Parent-or-none sessions see only the bureau and me tabs, so their pager pages 0 and 1 map to
 * those two; other users get pages 0-4 in tab order. refreshTabs resets every tab, highlights the
 * current page's tab, then redraws the badges.
 */
package com.belsatra.weixiao21325.view.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;

public class BureauMainBottomBar extends LinearLayout {

	// tab
	private LinearLayout newsTab;
	private LinearLayout contactsTab;
	private LinearLayout breauTab;
	private LinearLayout workTab;
	private LinearLayout meTab;

	// icon
	private ImageView newsIcon;
	private ImageView contactsIcon;
	private ImageView breauIcon;
	private ImageView workIcon;
	private ImageView meIcon;

	// dot
	private ImageView newsDot;
	private ImageView contactsDot;
	private ImageView breauDot;
	private ImageView workDot;
	private ImageView meDot;


	// view pager
	ViewPager viewPager;

	// label
	private TextView newsLabel;
	private TextView contactsLabel;
	private TextView breauLabel;
	private TextView workLabel;
	private TextView meLabel;

	/**
	 * The raw comma-separated title string read from SessionStore in initViews; teacherApplyResult
	 * starts as this same string.
	 */
	String tabConfig;

	/**
	 * The tab names the bar shows, comma separated; kept in SessionStore when the department
	 * modules answer.
	 */
	String teacherApplyResult;

	/**
	 * Titles by tab position: 0 news, 1 contacts, 2 bureau, 3 work, 4 me.
	 */
	private String[] tabTitles;

	/**
	 * Row 0 holds each tab's unselected icon and row 1 its highlighted icon; the columns follow
	 * the same tab order as tabTitles.
	 */
	private int[][] tabIcons = new int[][]{{R.drawable.icon_news_d, R.drawable.icon_contacts_d, R.drawable.icon_breau_d, R.drawable.icon_work_d, R.drawable.icon_me_breau_d},
			{R.drawable.icon_news_p, R.drawable.icon_contacts_p, R.drawable.icon_breau_p, R.drawable.icon_work_p, R.drawable.icon_me_breau_p}};

	/**
	 * A single listener instance, holding this bar, is attached to all five tabs in initViews.
	 */
	private View.OnClickListener clickListener = new BureauBottomBarClickListener(this);

	public BureauMainBottomBar(Context context) {
		super(context);
	}

	public BureauMainBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public BureauMainBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initViews() {
		newsTab = (LinearLayout) findViewById(R.id.ll_news);
		contactsTab = (LinearLayout) findViewById(R.id.ll_contacts);
		breauTab = (LinearLayout) findViewById(R.id.ll_breau);
		workTab = (LinearLayout) findViewById(R.id.ll_work);
		meTab = (LinearLayout) findViewById(R.id.ll_me);

		newsIcon = (ImageView) findViewById(R.id.iv_news);
		contactsIcon = (ImageView) findViewById(R.id.iv_contacts);
		breauIcon = (ImageView) findViewById(R.id.iv_breau);
		workIcon = (ImageView) findViewById(R.id.iv_work);
		meIcon = (ImageView) findViewById(R.id.iv_me);

		newsDot = (ImageView) findViewById(R.id.iv_news_new);
		contactsDot = (ImageView) findViewById(R.id.iv_contacts_new);
		breauDot = (ImageView) findViewById(R.id.iv_breau_new);
		workDot = (ImageView) findViewById(R.id.iv_work_new);
		meDot = (ImageView) findViewById(R.id.iv_me_new);

		newsLabel = (TextView) findViewById(R.id.tv_news);
		contactsLabel = (TextView) findViewById(R.id.tv_contacts);
		breauLabel = (TextView) findViewById(R.id.tv_breau);
		workLabel = (TextView) findViewById(R.id.tv_work);
		meLabel = (TextView) findViewById(R.id.tv_me);

		newsTab.setOnClickListener(clickListener);
		contactsTab.setOnClickListener(clickListener);
		breauTab.setOnClickListener(clickListener);
		workTab.setOnClickListener(clickListener);
		meTab.setOnClickListener(clickListener);

		// getTabConfig must return at least five comma-separated parts, or setTabTitles indexes
		// past the array. String.split drops trailing empty parts, so "a,b,c,d," yields only four.
		tabConfig = SessionStore.getInstance().getTabConfig();
		teacherApplyResult = tabConfig;
		tabTitles = tabConfig.split(",");

		// On the first call viewPager is still null, so the refreshTabs inside updateTabVisibility
		// paints nothing; setViewPager repaints after it assigns the pager.
		updateTabVisibility();

		setTabTitles();

		// The module request is sent each time initViews runs, with a callback that holds this
		// bar.
		loadDepartmentModules();
	}
	
	/**
	 * Bureau and me are always shown. News, contacts and work are set to GONE for parent-or-none
	 * sessions, which leaves a two-tab bar.
	 */
	final void updateTabVisibility() {
		breauTab.setVisibility(View.VISIBLE);
		meTab.setVisibility(View.VISIBLE);
		
		if (SessionUtils.isParentOrNone()) {
			newsTab.setVisibility(View.GONE);
			contactsTab.setVisibility(View.GONE);
			workTab.setVisibility(View.GONE);
		} else {
			newsTab.setVisibility(View.VISIBLE);
			contactsTab.setVisibility(View.VISIBLE);
			workTab.setVisibility(View.VISIBLE);
		}
		refreshTabs();
	}

	private void loadDepartmentModules() {
		ModuleManager.getInstance().fetchDepartmentModules(new BureauBottomBarCallback(this));
	}

	final void setTabTitles() {
		newsLabel.setText(tabTitles[0]);
		contactsLabel.setText(tabTitles[1]);
		breauLabel.setText(tabTitles[2]);
		workLabel.setText(tabTitles[3]);
		meLabel.setText(tabTitles[4]);
	}

	/**
	 * The allowed range follows the visible tab count: 0-1 for parent-or-none, 0-4 otherwise.
	 * Anything else is ignored, e.g. item 3 for a parent. The page switches without animation, and
	 * setViewPager must have run first.
	 */
	public void setCurrentItem(int item) {
		boolean isValidItem = false;
		if (SessionUtils.isParentOrNone()) {
			isValidItem = item >= 0 && item <= 1;
		} else {
			isValidItem = item >= 0 && item <= 4;
		}
		
		if (isValidItem) {
			viewPager.setCurrentItem(item, false);
		}
	}

	/**
	 * Must be called after the bar's child views exist, since initViews looks them up here;
	 * without them the first setOnClickListener call hits a null tab.
	 */
	public void setViewPager(ViewPager viewPager) {
		initViews();

		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		refreshTabs();
	}

	public void refreshTabs() {
		if (this.viewPager != null) {
			int currentItem = this.viewPager.getCurrentItem();

			newsIcon.setImageResource(tabIcons[0][0]);
			contactsIcon.setImageResource(tabIcons[0][1]);
			breauIcon.setImageResource(tabIcons[0][2]);
			workIcon.setImageResource(tabIcons[0][3]);
			meIcon.setImageResource(tabIcons[0][4]);

			// Every tab is first reset to its unselected icon and note color, so the branch below
			// leaves exactly one tab highlighted.
			newsLabel.setTextColor(getResources().getColor(R.color.text_note_color));//unselected color
			contactsLabel.setTextColor(getResources().getColor(R.color.text_note_color));
			breauLabel.setTextColor(getResources().getColor(R.color.text_note_color));
			workLabel.setTextColor(getResources().getColor(R.color.text_note_color));
			meLabel.setTextColor(getResources().getColor(R.color.text_note_color));

			// The same page number means different tabs per role: for parent-or-none, page 0
			// lights bureau and page 1 lights me. Other users get pages 0-4 lighting news,
			// contacts, bureau, work and me.
			if (currentItem == 0) {
				if (SessionUtils.isParentOrNone()) {
					breauIcon.setImageResource(tabIcons[1][2]);
					breauLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				} else {
					newsIcon.setImageResource(tabIcons[1][0]);
					newsLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				}
			} else if (currentItem == 1) {
				if (SessionUtils.isParentOrNone()) {
					meIcon.setImageResource(tabIcons[1][4]);
					meLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				} else {
					contactsIcon.setImageResource(tabIcons[1][1]);
					contactsLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				}
			} else if (currentItem == 2) {
				breauIcon.setImageResource(tabIcons[1][2]);
				breauLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				
			} else if (currentItem == 3) {
				workIcon.setImageResource(tabIcons[1][3]);
				workLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				
			} else if (currentItem == 4) {
				meIcon.setImageResource(tabIcons[1][4]);
				meLabel.setTextColor(getResources().getColor(R.color.text_bureau_bottom_bar_color));
				
			}

			// The badges are redrawn on every tab repaint.
			refreshBadges();
		}
	}

	public void refresh() {
		refreshTabs();
	}

	/**
	 * Red dots: unread chats on the news tab, and the contacts, bureau, work and me updates. Without
	 * a pager it does nothing.
	 */
	public void refreshBadges() {
		// Hidden dots use INVISIBLE rather than GONE, so they keep their space and the tab layout
		// does not shift.
		if (this.viewPager != null) {
			if (hasUnreadMessages()) {
				newsDot.setVisibility(View.VISIBLE);
			} else {
				newsDot.setVisibility(View.INVISIBLE);
			}

			if (SessionStore.getInstance().hasContactsUpdate()) {
				contactsDot.setVisibility(View.VISIBLE);
			} else {
				contactsDot.setVisibility(View.INVISIBLE);
			}

			if (SessionStore.getInstance().hasBreauUpdate()) {
				breauDot.setVisibility(View.VISIBLE);
			} else {
				breauDot.setVisibility(View.INVISIBLE);
			}

			if (SessionStore.getInstance().hasWorkUpdate()) {
				workDot.setVisibility(View.VISIBLE);
			} else {
				workDot.setVisibility(View.INVISIBLE);
			}

			if (SessionStore.getInstance().hasMeUpdate()) {
				meDot.setVisibility(View.VISIBLE);
			} else {
				meDot.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * 判断是否有未读消息
	 */
	public boolean hasUnreadMessages() {
		// Any count above zero lights the news dot; zero does not.
		return ChatMessageManager.getInstance().getMessageCount() > 0;
	}
}
