/*
 * Routes taps in the Me tab menu list by the label text stored in MeFragment.menuItems at the
 * tapped item's id. Each matched label starts its own screen. Several of them open web pages on
 * the test or production host, chosen by AppConfig.isTestServer. Some items also clear a badge
 * state, redraw the menu through fragment.menuAdapter and call persistMenuOrder. A label that
 * matches no branch does nothing.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.circle.CircleUserActivity;
import com.belsatra.weixiao21325.view.activity.me.MyQRCodeActivity;
import com.belsatra.weixiao21325.view.activity.me.PrivacySettingActivity;
import com.belsatra.weixiao21325.view.activity.me.SchoolQRCodeActivity;
import com.belsatra.weixiao21325.view.activity.me.SelectionOrSwitchingChildrenActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemSettingActivity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

/**
 * 我的 Tab -- 菜单项点击（按菜单名处理各项跳转）.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MeFragment fragment;

    MenuItemClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id, not the position, indexes menuItems, so the menu adapter's ids must equal
        // indices into that array; negative ids are skipped. Labels are compared as exact text, so
        // renaming a menu entry means changing the matching string here as well.
        int dex = (int) id;
        if (dex >= 0) {
            String key = fragment.menuItems[dex];

            if ("我的动态".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), CircleUserActivity.class);
                intent.putExtra("title", key);
                // The uid is read from the session at tap time, so the dynamics screen shows the
                // currently signed-in user's posts.
                intent.putExtra("uid", UserSession.getInstance().getUid());
                fragment.startActivity(intent);
            } else if ("切换子女".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), SelectionOrSwitchingChildrenActivity.class);
                // The picker is opened with the int extra "type" set to 1.
                intent.putExtra("type", 1);
                fragment.startActivity(intent);
            } else if ("我的知识库".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), KnowledgeWebActivity.class);
                // Each web URL is built as: host and path chosen by isTestServer, then
                // AppConfig.getCommonParams(), then "&cid=" and "&student_number_id=" read from
                // UserSession at the moment of the tap.
                String url = (AppConfig.isTestServer
                        ? "https://test.campus-portal.example/open/index.php/WebView/Knowledge/myConsole?"
                        : "https://www.campus-portal.example/open/index.php/WebView/Knowledge/myConsole?") + AppConfig.getCommonParams()
                        + "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId() ;
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            } else if ("VIP专区".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), VIPWebViewActivity.class);
                String url = (AppConfig.isTestServer
                        ? "https://test.campus-portal.example/open/index.php/WebView/Pay/k12Pay?"
                        : "https://www.campus-portal.example/open/index.php/WebView/Pay/k12Pay?") + AppConfig.getCommonParams()
                        + "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId() ;
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            } else if ("我的二维码".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), MyQRCodeActivity.class);
                fragment.startActivity(intent);
            } else if ("学校二维码".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), SchoolQRCodeActivity.class);
                fragment.startActivity(intent);
            } else if ("我的积分".equals(key)) {
                // The new-points flag is cleared before notifyDataSetChanged, so the redrawn menu
                // reads the cleared flag. loadCreditRules is then called on the fragment before
                // the points page opens.
                UserSession.getInstance().setIntegralNew(false);
                fragment.menuAdapter.notifyDataSetChanged();
                fragment.loadCreditRules();
                Intent intent = new Intent(fragment.getActivity(), VIPWebViewActivity.class);
                String url = (AppConfig.isTestServer
                        ? "https://test.campus-portal.example/open/index.php/WebView/Separate/integralNew?"
                        : "https://www.campus-portal.example/open/index.php/WebView/Separate/integralNew?") + AppConfig.getCommonParams()
                        + "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId() ;
                intent.putExtra("url", url);
                // "hideTitle" is passed as true only for the points page; the other VIP page above
                // is started without it.
                intent.putExtra("hideTitle", true);
                fragment.startActivity(intent);
                // persistMenuOrder runs after the badge state changed, as it also does in the
                // message branch below.
                fragment.persistMenuOrder();
            } else if ("我的工资".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                String url = (AppConfig.isTestServer
                        ? "https://test.campus-portal.example/open/index.php/WebView/MyWages/index?"
                        : "https://www.campus-portal.example/open/index.php/WebView/MyWages/index?") + AppConfig.getCommonParams();
                intent.putExtra("url", url);
                intent.putExtra("hideRightButton", true);
                fragment.startActivity(intent);
                // The statistics event is recorded after the page has been started, so it is
                // counted once per tap that opens the page.
                StatisticsManager.getInstance().recordEvent(11025);
            } else if ("我的消息".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), SystemMessageActivity.class);
                intent.putExtra("title", key);
                fragment.startActivity(intent);
                // The unread count is zeroed and the menu redrawn, so the message badge is gone
                // when the user comes back.
                SessionStore.getInstance().setUnreadCount(0);
                fragment.menuAdapter.notifyDataSetChanged();
                fragment.persistMenuOrder();
            } else if ("系统设置".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), SystemSettingActivity.class);
                intent.putExtra("title", fragment.getString(R.string.system_settings));
                // Started for a result with request code 0, so the settings screen's result is
                // delivered back to this fragment rather than to the host activity.
                fragment.startActivityForResult(intent, 0);
            } else if ("账号及隐私".equals(key)) {
                Intent intent = new Intent(fragment.getActivity(), PrivacySettingActivity.class);
                intent.putExtra("title", fragment.getString(R.string.account_and_privacy));
                fragment.startActivityForResult(intent, 0);
            } else if ("用户帮助".equals(key)) {
                // The menu is redrawn before the help page opens. The intent carries the int extra
                // "type" set to 3 and a URL with no query parameters.
                fragment.menuAdapter.notifyDataSetChanged();
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("title", "用户帮助");
                intent.putExtra("type", 3);
                String url = AppConfig.isTestServer
                        ? "https://test.campus-portal.example/open/index.php/WebView/UserHelp/index"
                        : "https://www.campus-portal.example/open/index.php/WebView/UserHelp/index";
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            }
        }
    }
}
