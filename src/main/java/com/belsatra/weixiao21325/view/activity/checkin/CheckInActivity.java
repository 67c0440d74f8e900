package com.belsatra.weixiao21325.view.activity.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CheckInStatusEntity;
import com.belsatra.weixiao21325.model.jentity.CheckInTeachersEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.CheckInTeachersAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The attendance (check-in) module: the signed-in teacher's check-ins of today and this month, and
 * the button to check in, which only teachers (user type 7) see. The tab constants say where it
 * was opened from; currentTab keeps the last one for the screens opened next. On the class tab it
 * also shows the class's check-in state that the class page hands over ("status").
 */
public class CheckInActivity extends BaseActivity {

	public static final int TAB_CHECK_IN = 0;
	public static final int CLASS_TAB = 1;

	/**
	 * This field is static, so it keeps its value after the screen closes. Screens opened later
	 * read the tab of the last check-in screen opened.
	 */
	public static int currentTab = TAB_CHECK_IN;

	CheckInTeachersAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_in);
		updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
		// A missing "tab" extra means the check-in tab.
		currentTab = getIntent().getIntExtra("tab", TAB_CHECK_IN);
		Serializable status = getIntent().getSerializableExtra("status");
		// The class state shows only on the class tab, and only when a CheckInStatusEntity was
		// handed over. Otherwise the view stays as the layout sets it.
		if (currentTab == CLASS_TAB && status instanceof CheckInStatusEntity) {
			TextView statusView = (TextView) findViewById(R.id.tv_class_status);
			// A card value of 0 reads as no card issued, and any other value as card issued.
			statusView.setText(((CheckInStatusEntity) status).card == 0 ? "班级考勤：未办卡" : "班级考勤：已办卡");
			statusView.setVisibility(View.VISIBLE);
		}
		// The adapter starts with no rows, in mode 1, the same mode the teachers list uses for
		// days checked in.
		adapter = new CheckInTeachersAdapter(this, null, 1);
		((ListView) findViewById(R.id.lv_check_in)).setAdapter(adapter);
		if (UserSession.getInstance().getUserType() != 7) {
			findViewById(R.id.btn_check_in).setVisibility(View.GONE);
			// Only teachers check in: the others see the class's check-in state without a row of their own.
			return;
		}
		findViewById(R.id.btn_check_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClassApiController.getInstance().checkIn(new ResultCallback() {
					@Override
					public void onCallback(Object data) {
						// A null answer is the network error. Otherwise the server's message is
						// shown and today's check-ins reload to show the new one.
						if (data == null) {
							ToastUtils.showToast(R.string.network_or_server_error);
							return;
						}
						ToastUtils.showToast(((ResultEntity) data).getMessage());
						loadToday();
					}
				});
			}
		});
		loadToday();
	}

	final void loadToday() {
		ClassApiController.getInstance().getMyCheckIn(new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				if (data instanceof CheckInTeachersEntity) {
					ArrayList<CheckInTeachersEntity> today = new ArrayList<CheckInTeachersEntity>();
					// The single entity for the signed-in teacher is wrapped in a one-row list for
					// the adapter.
					today.add((CheckInTeachersEntity) data);
					adapter.setTeachers(today);
					adapter.notifyDataSetChanged();
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}
}
