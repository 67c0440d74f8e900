/*
 * Static helpers that build dropdown popups on the popup_custom layout. Both creators set the
 * background and put a PopupAdapter with the caller's item listener on lv_popup. They also turn
 * off overscroll and wrap the view in a focusable popup that closes on outside touch.
 * createSchoolPopup hides the all entry and the ll_my_class row, while createPopupWithAll labels
 * the all entry by theme and wires it to its own listener. Lists of more than five items get a
 * fixed 235dp height and shorter ones wrap; both are 200dp wide. fillPopup refills the list of an
 * existing popup.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.PopupAdapter;

public class PopupMenus extends PopupWindow {
	
	/**
	 * 往popup里面填充数据
	 */
	public static void fillPopup(Context context, PopupWindow pw, String[] datas, final AdapterView.OnItemClickListener mOnItemClickListener) {
		View view = pw.getContentView();
		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		// The last PopupAdapter argument is false here and in createPopupWithAll, but true in
		// createSchoolPopup.
		PopupAdapter adapter = new PopupAdapter(datas, context, false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(mOnItemClickListener);
	}
	
	
	public static PopupWindow createSchoolPopup(Context context, String[] datas, final AdapterView.OnItemClickListener mOnItemClickListener) {
		PopupWindow pw;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_custom, null);
		// 添加背景图片
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bg_all);
		linearLayout.setBackgroundResource(R.drawable.bg_contacts_more_black_edu);

		TextView tv_all  = (TextView) view.findViewById(R.id.tv_all);
		// 添加Lv
		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_my_class);

		PopupAdapter adapter = new PopupAdapter(datas, context, true);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(mOnItemClickListener);
        //去掉OverScroll回弹效果
		if(Build.VERSION.SDK_INT > 8) {
        	lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

		tv_all.setVisibility(View.GONE);
		ll_all.setVisibility(View.GONE);
		pw = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		//设置Margin属性
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,0,0,0);
		lv.setLayoutParams(params);

		// datas must not be null here, unlike in createPopupWithAll, which checks for it.
		if(datas.length > 5){
			ViewGroup.LayoutParams layout = lv.getLayoutParams();
			// Density converts dp to pixels: at density 2.0, the list becomes 470 pixels high and
			// 400 wide.
			layout.height = (int) (235 * UserSession.getInstance().getDensity());
			layout.width = (int) (200 * UserSession.getInstance().getDensity());
			lv.setLayoutParams(layout);
		} else {
			ViewGroup.LayoutParams layout = lv.getLayoutParams();
			layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layout.width = (int) (200 * UserSession.getInstance().getDensity());
			lv.setLayoutParams(layout);
		}
		return pw;
	}
	
	public static PopupWindow createPopupWithAll(Context context, String[] datas, final AdapterView.OnItemClickListener mOnItemClickListener, View.OnClickListener allClickListener) {
		PopupWindow pw;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_custom, null);
		// 添加背景图片
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bg_all);
		linearLayout.setBackgroundResource(R.drawable.bg_contacts_more_black_edu);

		TextView tv_all  = (TextView) view.findViewById(R.id.tv_all);
		// 添加Lv
		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		PopupAdapter adapter = new PopupAdapter(datas, context, false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(mOnItemClickListener);
        //去掉OverScroll回弹效果
		if(Build.VERSION.SDK_INT > 8) {
        	lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
		// Labels the all entry 全员 under the bureau theme and 全校 otherwise.
		if (ThemeManager.getInstance().isBureau())
		{
			tv_all.setText("全员");
		} else {
			tv_all.setText("全校");
		}
		tv_all.setOnClickListener(allClickListener);

		pw = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

		// A null array falls to the wrap-content branch.
		if(datas != null && datas.length > 5){
			ViewGroup.LayoutParams layout = lv.getLayoutParams();
			layout.height = (int) (235 * UserSession.getInstance().getDensity());
			layout.width = (int) (200 * UserSession.getInstance().getDensity());
			lv.setLayoutParams(layout);
		} else {
			ViewGroup.LayoutParams layout = lv.getLayoutParams();
			layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layout.width = (int) (200 * UserSession.getInstance().getDensity());;
			lv.setLayoutParams(layout);
		}
		return pw;
	}
	
}
