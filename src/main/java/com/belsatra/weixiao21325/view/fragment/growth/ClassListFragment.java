package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ApplyEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.view.activity.classes.JoinClassListActivity;
import com.belsatra.weixiao21325.view.adapter.ChooseClassAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class (or department) list tab: the user's classes, with the pending applications to join the
 * classes they manage above them. Message 0 of handler5 builds the list, RefreshRunnable looks up
 * the remaining views off the main thread, and message 1 wires the tips and loads the list.
 */
public class ClassListFragment extends BaseFragment {
	private static ClassListFragment instance;

	/**
	 * One shared instance until clearInstance; that only drops the static reference, and the next
	 * call builds a new fragment.
	 */
	public static ClassListFragment getInstance() {
		if (instance == null) {
			instance = new ClassListFragment();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	private View rootView;
	private XListView listView;
	private LinearLayout applyLayout;
	private View tipsView;
	RelativeLayout loadingLayout;
	ChooseClassAdapter adapter;
	MyClassListEntity classListEntity;
	TipsPanel tipsFragment;
	private BroadcastReceiver changeReceiver;

	Handler handler5 = new RefreshHandler3(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_class_list, container, false);
		setRootView(rootView);
		// The build is posted, not run here, so it happens after onCreateView has returned the
		// root view.
		handler5.sendEmptyMessage(0);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, while getActivity still returns the activity.
		unregisterChangeReceiver();
		super.onDestroy();
	}

	/**
	 * Left empty: the views are built through handler5, initViews() and RefreshRunnable instead.
	 */
	@Override
	protected void initViews(View rootView) {
	}

	@Override
	protected void setupContent() {
	}

	/**
	 * Title bar, list and adapter; then the rest of the first load goes to RefreshRunnable.
	 */
	final void initViews() {
		// Only school staff get the add button in the title bar.
		setupTitleBar(rootView, ModuleManager.getInstance().getListTitle(),
				SessionUtils.isSchoolStaff() ? R.drawable.icon_add_right : -1, new RetryClickListener(this));
		setLeftVisibility(rootView, View.INVISIBLE);

		listView = (XListView) rootView.findViewById(R.id.list_view);
		// The applications sit in a list header, so they scroll with the classes; bindApplies
		// fills it.
		applyLayout = new LinearLayout(getActivity());
		applyLayout.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(applyLayout);
		adapter = new ChooseClassAdapter(new ArrayList<MyClassEntity>(), getActivity());
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setHeaderBackgroundResource(R.color.common_growth_bg);
		listView.setXListViewListener(new ListRefreshListener2(this));
		listView.setOnItemClickListener(new ClassItemClickListener2(this));

		// Started last, once the list and adapter exist; message 1 later needs the views
		// RefreshRunnable binds.
		new Thread(new RefreshRunnable(this)).start();
	}

	/**
	 * Looks up the loading and tips views; only reads the view tree, so it may run off the main
	 * thread.
	 */
	final void bindViews() {
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		tipsView = rootView.findViewById(R.id.rl_tips);
	}

	final void initTipsFragment() {
		// Needs tipsView from bindViews first; built earlier, the panel would hold null.
		tipsFragment = new TipsPanel(tipsView, new EmptyStateCallback(this));
	}

	/**
	 * A class joined, left or changed elsewhere reloads the list.
	 */
	final void registerChangeReceiver() {
		// Any change broadcast reloads without an error toast.
		changeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadClassList(false);
			}
		};
		IntentFilter filter = new IntentFilter("CLASS_CHANGED");
		filter.addAction(ModuleManager.moduleChangedAction);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, filter);
	}

	/**
	 * Drops the change receiver, if one is registered.
	 */
	final void unregisterChangeReceiver() {
		if (changeReceiver != null) {
			// LocalBroadcastManager uses the application context, so this reaches the same manager
			// as the MainApplication context in notifyTabRefresh.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(changeReceiver);
			// Cleared so a second call, from onDestroy or elsewhere, does nothing.
			changeReceiver = null;
		}
	}

	final void showLoading() {
		// loadingLayout must already be bound; it is hidden again in updateContent.
		loadingLayout.setVisibility(View.VISIBLE);
		loadClassList(false);
	}

	/**
	 * showError: a failure is also told by a toast (pull to refresh, retry).
	 */
	final void loadClassList(boolean showError) {
		// The list comes back through ClassListCallback, which carries showError.
		ModuleManager.getInstance().loadClassList(new ClassListCallback(this, showError));
	}

	/**
	 * Lets the applicant into the class.
	 */
	final void loadClassMembers(long cid, long id) {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().processJoinApplication(cid, id, 1, new ApplyResultCallback(this));
	}

	/**
	 * The title bar's add button (staff): the class's requests to join open.
	 */
	final void onAddClassClick() {
		startActivity(new Intent(getActivity(), JoinClassListActivity.class));
	}

	final void notifyTabRefresh() {
		LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(new Intent("ACTION_TAB_NEW"));
	}

	/**
	 * Shows what classListEntity holds: the classes, the applications, or the tip for an empty
	 * list (or a failed first load).
	 */
	final void updateContent() {
		loadingLayout.setVisibility(View.GONE);
		listView.stopRefresh();
		// Month-day and 24-hour time, two digits each, e.g. 9:05 pm shows as 21:05.
		listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		// A null entity is a failed load: the error tip shows only when nothing is listed, so an
		// earlier list stays on screen.
		if (classListEntity == null) {
			if (adapter.getCount() == 0) {
				showTips(rootView, getString(R.string.network_or_server_error));
				// A null action means a tap on the tip retries through EmptyStateCallback.
				tipsFragment.show(null);
			}
			return;
		}
		// A null class list is treated as empty.
		ArrayList<MyClassEntity> classes = classListEntity.list != null ? classListEntity.list : new ArrayList<MyClassEntity>();
		adapter.setClasses(classes);
		adapter.notifyDataSetChanged();
		// Applications are bound after the adapter gets the same list, so their class names come
		// from it.
		bindApplies(classes);
		if (classes.isEmpty()) {
			// The tip is the list title followed by 为空; its tap goes to
			// LoginOrRefreshClickListener, not a retry.
			showTips(rootView, ModuleManager.getInstance().getListTitle() + "为空");
			tipsFragment.show(new LoginOrRefreshClickListener(this));
		} else {
			tipsFragment.setState(View.GONE);
		}
	}

	private void bindApplies(ArrayList<MyClassEntity> classes) {
		applyLayout.removeAllViews();
		// With no applications the header stays empty after removeAllViews.
		if (classListEntity.apply == null) {
			return;
		}
		for (ApplyEntity apply : classListEntity.apply) {
			String className = "";
			// The last matching class wins; an application for a class not in the list gets a row
			// with an empty class name.
			for (MyClassEntity entity : classes) {
				if (entity.tagid == apply.cid) {
					className = entity.tagname;
				}
			}
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_apply, applyLayout, false);
			((TextView) row.findViewById(R.id.tv_apply_name)).setText(className + " 有新的加入申请");
			// Each row's accept button carries its own application.
			row.findViewById(R.id.tv_apply_accept).setOnClickListener(new ApplyClickListener(this, apply));
			applyLayout.addView(row);
		}
	}

	/**
	 * The list's tips panel (layout_tips): a tap runs the panel's action, or tries again.
	 */
	static class TipsPanel {
		final View panel;
		final View.OnClickListener retryListener;

		TipsPanel(View panel, final ResultCallback retry) {
			this.panel = panel;
			retryListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry callback always gets null.
					retry.onCallback(null);
				}
			};
		}

		void setState(int visibility) {
			panel.setVisibility(visibility);
		}

		/**
		 * Shows the panel; a null action means a tap tries again.
		 */
		void show(View.OnClickListener action) {
			// The listener is replaced on every show, so the tap follows the latest state.
			panel.setOnClickListener(action != null ? action : retryListener);
			panel.setVisibility(View.VISIBLE);
		}
	}
}
