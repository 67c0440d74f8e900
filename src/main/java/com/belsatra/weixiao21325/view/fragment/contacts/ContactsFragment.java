/*
 * Shows the address book in a list with a search header. Data comes through WikiRequestManager
 * callbacks that end in handleLoadResult, and loading starts only when SessionUtils reports
 * permission; otherwise a tip explains why. Each reload keeps which groups were expanded by
 * copying flags from the previous list, matched by name. A local receiver registered in onCreate
 * listens for the accept, update and profile-change actions. The loaded list reaches the search
 * screen through a static field.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.WikiRequestManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.view.adapter.ContactsAdapter2;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信录页面
 */
public class ContactsFragment extends BaseFragment {

	public static final String TYPE_PERSON = "person";
	public static final String TYPE_GROUP = "group";
	public static final String ACTION_UPDATE_CONTACTS = "action_update_contacts";

	public static final String ACTION_SEARCH = "ACTION_SEARCH";
	public static final String ACTION_ACCEPT = "ACTION_ACCEPT";

	/**
	 * Single shared instance created lazily by getInstance and cleared by
	 * releaseInstance.
	 */
	private static ContactsFragment instance = null;

	private View rootView;
	RelativeLayout loadingLayout;
	private LinearLayout searchLayout;
	private ListView listView;
	ContactsAdapter2 adapter; // 适配器

	public static List<ContactsPersonEntity> persons = new ArrayList<ContactsPersonEntity>();

	private WikiRequestManager loader;

	ArrayList<ContactsPersonEntity> contacts;

	/**
	 * Copied from the host activity's "otherSchool" extra. It decides which loader call
	 * loadContacts makes.
	 */
	private boolean isOtherSchool;

	/**
	 * Created with the fragment so it exists before initViews passes it to the adapter.
	 */
	private ResultCallback itemListener = new ContactsItemCallback(this);

	public static ContactsFragment getInstance() {
		instance = (instance != null ? instance : new ContactsFragment());
		return instance;
	}

	public void releaseInstance() {
		instance = null;
		unregisterUpdateReceiver();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration follows the fragment's lifetime, not its view's. It is undone in onDestroy
		// and in releaseInstance.
		registerUpdateReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
		setRootView(rootView);

		Intent intent = getActivity().getIntent();
		// Read before initViews and setupContent so the first loadContacts call already sees the
		// flag.
		isOtherSchool = intent.getBooleanExtra("otherSchool", false);

		initViews(rootView);
		setupContent();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	protected void initViews(View rootView) {
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		listView = (ListView) rootView.findViewById(R.id.lv_list);

		addSearchHeader();

		adapter = new ContactsAdapter2(getActivity());
		Intent intent = getActivity().getIntent();
		adapter.isOtherSchool = intent.getBooleanExtra("otherSchool", false);
		adapter.setItemListener(itemListener);

		listView.setAdapter(adapter);

		// The loader must exist before setupContent calls loadContacts.
		loader = new WikiRequestManager();
	}

	private void addSearchHeader() {
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_contacts, null);
		searchLayout = (LinearLayout) headerView.findViewById(R.id.ll_search);

		searchLayout.setOnClickListener(new SearchClickListener(this));

		// Passing false makes the header not selectable as a list item, so only searchLayout's own
		// listener reacts. The header still takes list position 0.
		listView.addHeaderView(headerView, null, false);
	}

	@Override
	protected void setupContent() {
		// Without permission, staff whose checked value is 0 see the waiting tip and those with 2
		// see the apply tip; any other value shows no tip. Non-staff are told to join a class.
		if (SessionUtils.isPermissionGranted()) {
			loadContacts();
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			if (SessionUtils.isSchoolStaff()) {
				if (SessionUtils.getAccountEntity().checked == 0) {
					showTips(rootView, "请耐心等待审批。");
				} else if (SessionUtils.getAccountEntity().checked == 2) {
					showTips(rootView, "您还未获得教师身份，请递交申请。");
				}
			} else {
				showTips(rootView, "请加入班级。");
			}

			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	final void loadContacts() {
		if (isOtherSchool) {
			loader.refreshHome(new ContactsOtherSchoolCallback(this));
		} else {
			loader.loadList(true, new ContactsLoadCallback(this));
		}
	}


	void handleLoadResult(Object result) {
		loadingLayout.setVisibility(View.GONE);
		// A result that is not a List leaves the current contacts in place. The empty tip then
		// reflects whatever the adapter still holds.
		if (result instanceof List) {
			// The previous list is kept so its expanded flags can be copied onto the new one.
			ArrayList<ContactsPersonEntity> temp = contacts;
			contacts = (ArrayList<ContactsPersonEntity>) result;
			contacts = mergeExpandState(temp, contacts);
			adapter.setData(contacts, false);
		}

		if (adapter.getCount() == 0) {
			showTips(rootView, "暂无相关数据");
		} else {
			hideTips(rootView);
		}
	}

	/**
	 * Compares every old entry with every new one. For each pair where both have children and the
	 * names are equal, it copies expanded and recurses into their data. Example: an old group "A"
	 * with expanded true makes the new "A" expanded. The new list is returned.
	 */
	private ArrayList<ContactsPersonEntity> mergeExpandState(ArrayList<ContactsPersonEntity> oldList, ArrayList<ContactsPersonEntity> newList) {
		// On the first load, or in a recursive call for a group whose old data is null, there is
		// nothing to copy.
		if (oldList == null) {
			return newList;
		} else {
			for (ContactsPersonEntity entity0 : oldList) {
				for (ContactsPersonEntity entity : newList) {
					if (entity0.hasChild() && entity.hasChild() && entity0.name.equals(entity.name)) {
						entity.expanded = entity0.expanded;
						entity.data = mergeExpandState(entity0.data, entity.data);
					}
				}
			}
		}

		return newList;
	}

	Handler handler = new ContactsHandler(this);

	private BroadcastReceiver updateReceiver = new ContactsUpdateReceiver(this);

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter(ACTION_ACCEPT);
		filter.addAction(ACTION_ACCEPT);
		filter.addAction(ContactsFragment.ACTION_UPDATE_CONTACTS);
		filter.addAction("ACTION_PROFILE_CHANGED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
	}

	private void unregisterUpdateReceiver() {
		// Also reached from releaseInstance and onDestroy, so it can run twice.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
	}
}
