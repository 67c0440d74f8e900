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
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;

/**
 * The main screen's bottom tab bar, bound to its pager: five tabs (school, class, messages,
 * growth or explore, weike) with an icon, a label and a red dot; the current page's tab is
 * highlighted. Labels are the tab names the server sent (teacherApplyResult, comma separated),
 * or the defaults. Nothing works before setViewPager.
 */
public class MainBottomBar extends LinearLayout {

	/**
	 * The five tabs come in a fixed order that is also the pager's page order. The ids, icons and
	 * default names must each list five entries in that order.
	 */
	private static final int TAB_COUNT = 5;

	/**
	 * Row 0 holds the unselected icons and row 1 the selected ones, in tab order.
	 */
	private static final int[][] TAB_ICONS = {
			{R.drawable.icon_main_tab_school_d, R.drawable.icon_main_tab_class_d, R.drawable.icon_main_tab_message_d,
					R.drawable.icon_main_tab_growth_d, R.drawable.icon_main_tab_weike_d},
			{R.drawable.icon_main_tab_school_p, R.drawable.icon_main_tab_class_p, R.drawable.icon_main_tab_message_p,
					R.drawable.icon_main_tab_growth_p, R.drawable.icon_main_tab_weike_p}};

	private final LinearLayout[] tabs = new LinearLayout[TAB_COUNT];
	private final ImageView[] icons = new ImageView[TAB_COUNT];
	private final ImageView[] dots = new ImageView[TAB_COUNT];
	private final TextView[] labels = new TextView[TAB_COUNT];

	ViewPager viewPager;

	/** The tab names from the server, comma separated, and split by tab. */
	String teacherApplyResult;
	String[] teacherApplyResults;

	public MainBottomBar(Context context) {
		super(context);
		inflateTabs(context);
	}

	public MainBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateTabs(context);
	}

	@TargetApi(11)
	public MainBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateTabs(context);
	}

	private void inflateTabs(Context context) {
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xFFFFFFFF);
		inflate(context, R.layout.layout_main_bottom_bar, this);
	}

	private void initViews() {
		// Position i in each array is tab i, and so pager page i.
		int[] tabIds = {R.id.ll_news, R.id.ll_chats, R.id.ll_circle, R.id.ll_me, R.id.ll_weike};
		int[] iconIds = {R.id.iv_news, R.id.iv_chats, R.id.iv_circle, R.id.iv_me, R.id.iv_weike};
		int[] dotIds = {R.id.iv_news_new, R.id.iv_chats_new, R.id.iv_circle_new, R.id.iv_me_new, R.id.iv_weike_new};
		int[] labelIds = {R.id.tv_news, R.id.tv_chats, R.id.tv_circle, R.id.tv_me, R.id.tv_weike};
		View.OnClickListener clickListener = new TabClickListener(this);
		for (int i = 0; i < TAB_COUNT; i++) {
			tabs[i] = (LinearLayout) findViewById(tabIds[i]);
			icons[i] = (ImageView) findViewById(iconIds[i]);
			dots[i] = (ImageView) findViewById(dotIds[i]);
			labels[i] = (TextView) findViewById(labelIds[i]);
			tabs[i].setOnClickListener(clickListener);
		}
		// getTabNames must not return null. Empty names, such as the middle of "a,,b", and missing
		// trailing names fall back to the defaults.
		teacherApplyResult = SessionStore.getInstance().getTabNames();
		teacherApplyResults = teacherApplyResult.split(",");
	}

	/**
	 * Binds the bar to the pager (whose adapter must be set), then asks the server for the tab
	 * names.
	 */
	public void setViewPager(ViewPager viewPager, MainTabActivity activity) {
		// The views are looked up here rather than in the constructors. Until this runs, the
		// arrays hold nulls, and each method that checks viewPager returns early.
		initViews();
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new PageChangeListener(this, activity));
		refresh();
		// Reads the labels, so it must follow refresh; the current page must be below TAB_COUNT.
		updateTitle(activity);
		// Asks for the department's modules; the answer goes to MainBottomBarCallback.
		ModuleManager.getInstance().fetchDepartmentModules(new MainBottomBarCallback(this));
	}

	/**
	 * Out-of-range pages are ignored.
	 */
	public void setCurrentItem(int item) {
		if (viewPager != null && item >= 0 && item < TAB_COUNT) {
			// false switches the page without the scroll animation.
			viewPager.setCurrentItem(item, false);
		}
	}

	public void refresh() {
		refreshTabs();
		refreshBadges();
	}

	/**
	 * Sets each tab's label, then highlights the current page's tab.
	 */
	public void refreshTabs() {
		if (viewPager == null) {
			return;
		}
		for (int i = 0; i < TAB_COUNT; i++) {
			labels[i].setText(getTabTitle(i));
		}
		updateTabSelection();
	}

	/**
	 * The server's name for the tab when it sent one, else the default.
	 */
	private String getTabTitle(int index) {
		if (teacherApplyResults != null && index < teacherApplyResults.length
				&& !StringUtils.isEmpty(teacherApplyResults[index])) {
			return teacherApplyResults[index];
		}
		// The fourth default is growth when SessionUtils.isParentOrNone(), else explore.
		int[] defaults = {R.string.main_tab_school, R.string.main_tab_class, R.string.main_tab_message,
				SessionUtils.isParentOrNone() ? R.string.main_tab_growth : R.string.main_tab_explore,
				R.string.main_tab_weike};
		return getResources().getString(defaults[index]);
	}

	void updateTabSelection() {
		if (viewPager == null) {
			return;
		}
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < TAB_COUNT; i++) {
			boolean selected = i == current;
			// Row 1 of TAB_ICONS holds the selected icons and row 0 the rest.
			icons[i].setImageResource(TAB_ICONS[selected ? 1 : 0][i]);
			labels[i].setTextColor(getResources().getColor(selected ? R.color.blue_common : R.color.text_note_color));
		}
	}

	/**
	 * Red dots: the school tab for unread notices, the class tab for class news, the messages tab
	 * for unread chats, the fourth tab for an unopened growth page (parents) or explore news.
	 */
	public void refreshBadges() {
		if (viewPager == null) {
			return;
		}
		SessionStore store = SessionStore.getInstance();
		setDot(0, store.hasContactsUpdate());
		setDot(1, store.hasBreauUpdate());
		setDot(2, ChatMessageManager.getInstance().getMessageCount() > 0);
		// The fifth tab's dot is never set here.
		setDot(3, SessionUtils.isParentOrNone() ? store.isGrowthNew() : store.hasNewNotice());
	}

	private void setDot(int index, boolean shown) {
		// INVISIBLE rather than GONE keeps the dot's space, so the icon and label do not shift
		// when it appears.
		dots[index].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Gives the screen the current tab's name as its title.
	 */
	void updateTitle(MainTabActivity activity) {
		// The title is the label's current text, so it follows a server-sent name once refreshTabs
		// has set it.
		activity.setTitle(labels[viewPager.getCurrentItem()].getText());
	}
}
