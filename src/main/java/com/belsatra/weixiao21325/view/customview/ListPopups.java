/*
 * Static helpers that build popup lists. createListPopup inflates popup_list_custom and fills its
 * ll_popup layout with one row per string, each made by PopupAdapter and wired to report its index
 * through the given item listener. It then wraps the view in a focusable popup that closes on
 * outside touch; the shorter overload passes no icons. fillListPopup instead sets a PopupAdapter
 * on the lv_popup list of an existing popup's content view.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.adapter.PopupAdapter;

public class ListPopups extends PopupWindow {
	
	public static PopupWindow createListPopup(Context context, String[] datas, final AdapterView.OnItemClickListener mOnItemClickListener) {
		return createListPopup(context, datas, null, mOnItemClickListener);
	}

	public static PopupWindow createListPopup(Context context, String[] datas, int[] drawables, final AdapterView.OnItemClickListener mOnItemClickListener) {
		PopupWindow pw;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_list_custom, null);
		// 添加背景图片
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		linearLayout.setBackgroundResource(R.drawable.bg_pull_pop_all);

		// 内容对象
		PopupAdapter itemCreator = new PopupAdapter(datas, drawables, context, true);
		// Rows are added directly rather than through a ListView, so each click goes through
		// PopupItemClickListener with a null parent and view.
		linearLayout.removeAllViews();
		// A null array gives zero rows and an empty popup.
		int itemCash = datas == null ? 0 : datas.length;
		for (int i = 0; i < itemCash; i++) {
			View item = itemCreator.getView(i, null, null);
			linearLayout.addView(item);
			item.setOnClickListener(new PopupItemClickListener(mOnItemClickListener, i));
		}
		pw = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
        // An empty bitmap drawable serves as a non-null, transparent background.
        pw.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		return pw;
	}
	
	public static void fillListPopup(Context context, PopupWindow pw, String[] datas, final AdapterView.OnItemClickListener mOnItemClickListener) {
		View view = pw.getContentView();
		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		// Uses the three-argument PopupAdapter form, with no icons.
		PopupAdapter adapter = new PopupAdapter(datas, context, true);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(mOnItemClickListener);
	}
	
}
