/*
 * Routes a tap in the Me screen's menu list by the label text stored for that row in the
 * activity's menuItems, opening the matching screen. Each branch builds an Intent. Several add a
 * web URL whose host is chosen by AppConfig.isTestEnv and to which the common parameters are
 * appended. Some branches also clear a badge or unread count, refresh the adapter and call
 * sendTabRefresh. A label that matches no branch does nothing.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.circle.CircleUserActivity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

class MeMenuItemClickListener implements AdapterView.OnItemClickListener {

	/* activity */
	final MeActivity activity;

	MeMenuItemClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// menuItems is indexed by the row id cast to int, not by position. A negative id ends the
		// handler with no action.
		int position_ = (int) id;
		if (position_ < 0)
			return;

		String text = activity.menuItems[position_];
		// Labels are compared as literal Chinese strings, so a menu entry whose text changes stops
		// matching its branch without any error.
		if ("切换子女".equals(text)) {
			Intent intent = new Intent(activity, SelectionOrSwitchingChildrenActivity.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
			return;
		}
		if ("VIP专区".equals(text)) {
			Intent intent = new Intent(activity, VIPWebViewActivity.class);
			// The URL is the host-specific base, then the common parameters, then cid and
			// student_number_id from the session.
			intent.putExtra("url", (AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/Pay/k12Pay?" : "http://www.campus.example/open/index.php/WebView/Pay/k12Pay?") + AppConfig.getCommonParams()
					+ "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId());
			activity.startActivity(intent);
			return;
		}
		if ("我的工资".equals(text)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", (AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/MyWages/index?" : "http://www.campus.example/open/index.php/WebView/MyWages/index?") + AppConfig.getCommonParams());
			intent.putExtra("hideRightButton", true);
			activity.startActivity(intent);
			StatisticsManager.getInstance().onEvent(11025);
			return;
		}
		if ("我的动态".equals(text)) {
			Intent intent = new Intent(activity, CircleUserActivity.class);
			intent.putExtra("title", text);
			intent.putExtra("uid", UserSession.getInstance().getUid());
			activity.startActivity(intent);
		}
		if ("我的知识库".equals(text)) {
			Intent intent = new Intent(activity, KnowledgeWebActivity.class);
			intent.putExtra("url", (AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/Knowledge/myConsole?" : "http://www.campus.example/open/index.php/WebView/Knowledge/myConsole?") + AppConfig.getCommonParams()
					+ "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId());
			activity.startActivity(intent);
			return;
		}
		if ("我的二维码".equals(text)) {
			Intent intent = new Intent(activity, MyQRCodeActivity.class);
			activity.startActivity(intent);
			return;
		}
		if ("学校二维码".equals(text)) {
			Intent intent = new Intent(activity, SchoolQRCodeActivity.class);
			activity.startActivity(intent);
			return;
		}

		if ("我的积分".equals(text)) {
			// The new-credit badge is cleared and the list redrawn at once, and fetchData is
			// called. After the points page is opened, sendTabRefresh is called as well.
			UserSession.getInstance().setNewCreditBadge(false);
			activity.adapter.notifyDataSetChanged();
			activity.fetchData();
			Intent intent = new Intent(activity, VIPWebViewActivity.class);
			intent.putExtra("url", (AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/Separate/integralNew?" : "http://www.campus.example/open/index.php/WebView/Separate/integralNew?") + AppConfig.getCommonParams() + "&cid="
					+ UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId());
			intent.putExtra("hideTitle", true);
			activity.startActivity(intent);
			activity.sendTabRefresh();
			return;
		}

		if ("我的消息".equals(text)) {
			Intent intent = new Intent(activity, SystemMessageActivity.class);
			intent.putExtra("title", text);
			activity.startActivity(intent);
			// The unread message count is reset to zero as soon as the message screen is launched,
			// and the adapter refresh and tab refresh run after it.
			SessionStore.getInstance().setUnreadMessageCount(0);
			activity.adapter.notifyDataSetChanged();
			activity.sendTabRefresh();
			return;
		}

		if ("账号及隐私".equals(text)) {
			Intent intent = new Intent(activity, PrivacySettingActivity.class);
			intent.putExtra("title", activity.getString(R.string.account_and_privacy));
			// Account/privacy and system settings both start with request code 0, so their results
			// come back through MeActivity's onActivityResult.
			activity.startActivityForResult(intent, 0);
			return;
		}

		if ("用户帮助".equals(text)) {
			activity.adapter.notifyDataSetChanged();
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "用户帮助");
			intent.putExtra("type", 3);
			// The help URL has no query string appended, unlike the other web pages here, and type
			// 3 is passed to the web view screen.
			intent.putExtra("url", AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/UserHelp/index" : "http://www.campus.example/open/index.php/WebView/UserHelp/index");
			activity.startActivity(intent);
			return;
		}

		if ("系统设置".equals(text)) {
			Intent intent = new Intent(activity, SystemSettingActivity.class);
			intent.putExtra("title", activity.getString(R.string.system_settings));
			activity.startActivityForResult(intent, 0);
			return;
		}
	}

}
