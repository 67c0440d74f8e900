/*
 * Edits one address pair. The type extra picks which of two updateAccount calls runs, and both
 * send the trimmed province and city at different argument positions. The loading layout is shown
 * before the request and handed to the place-specific callback along with this activity.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Edits the native place (type 1) or the residence (type 2) as a province and a city. Extras:
 * type, title, province, city; the result is RESULT_OK once the server has saved it.
 */
public class EditPersonalInfoAddressActivity extends BaseActivity {

	public static final int TYPE_BIRTH_PLACE = 1;

	public static final int TYPE_RESIDE_PLACE = 2;

	/**
	 * Package-private rather than local, holding the last values sent.
	 */
	String province;

	String city;

	private int type;

	private EditText provinceEdit;

	private EditText cityEdit;

	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info_address);
		// A missing type falls back to native place, so any value other than 2 saves as native
		// place.
		type = getIntent().getIntExtra("type", TYPE_BIRTH_PLACE);
		updateSubTitleTextBar(getIntent().getStringExtra("title"), "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		provinceEdit = (EditText) findViewById(R.id.et_province);
		cityEdit = (EditText) findViewById(R.id.et_city);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		provinceEdit.setText(getIntent().getStringExtra("province"));
		cityEdit.setText(getIntent().getStringExtra("city"));
	}

	private void save() {
		hideSoftKeyBoard(this);
		// Trimmed but not checked, so empty strings are sent as they are.
		province = provinceEdit.getText().toString().trim();
		city = cityEdit.getText().toString().trim();
		loadingLayout.setVisibility(View.VISIBLE);
		// Only type 2 saves as residence. Every other argument in both calls is -1 or null; the
		// two calls differ only in where province and city sit.
		if (type == TYPE_RESIDE_PLACE) {
			ThemeManager.getInstance().updateAccount(-1, null, null, -1, -1, -1, null, null, province, city, null, null,
					new ResidePlaceSaveCallback(this, loadingLayout));
		} else {
			ThemeManager.getInstance().updateAccount(-1, null, null, -1, -1, -1, province, city, null, null, null, null,
					new BirthPlaceSaveCallback(this, loadingLayout));
		}
	}
}
