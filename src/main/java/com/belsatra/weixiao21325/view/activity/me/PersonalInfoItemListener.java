/*
 * Maps a tapped row of the personal info list to its editor. The avatar row opens a choice, and
 * the birthday row a date picker. The name, address and intro rows start editor activities for a
 * result with request code 0, passing the row's label as title and the current value from the
 * activity's account.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * Opens the editor of the tapped personal info row. Rows follow R.array.contact_info_list: 0
 * avatar, 1 name (not for roles 0 and 6, whose name row has no arrow), 8 birthday, 9 native
 * place, 10 residence, 11 personal intro; the other rows are not edited here.
 */
class PersonalInfoItemListener implements AdapterView.OnItemClickListener {

	final PersonalInfoActivity activity;

	PersonalInfoItemListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label is read from menuItems at the tapped position, so menuItems must keep the same
		// order as the list rows.
		String label = activity.menuItems[position];
		switch (position) {
			case 0:
				activity.showAvatarChoice();
				break;
			case 1: {
				int role = UserSession.getInstance().getRole();
				if (role == 0 || role == 6) {
					break;
				}
				Intent intent = new Intent(activity, EditPersonalInfoTextActivity.class);
				intent.putExtra("title", label);
				intent.putExtra("value", activity.account.realName);
				intent.putExtra("hint", "请输入" + label);
				activity.startActivityForResult(intent, 0);
				break;
			}
			case 8:
				activity.createDatePicker();
				activity.datePicker.show();
				break;
			case 9:
			case 10: {
				Intent intent = new Intent(activity, EditPersonalInfoAddressActivity.class);
				intent.putExtra("title", label);
				// Rows 9 and 10 share one editor and differ only in type and in the province and
				// city pair: position 9 sends sheng and shi, position 10 sends sheng_address and
				// shi_address.
				if (position == 9) {
					intent.putExtra("type", EditPersonalInfoAddressActivity.TYPE_BIRTH_PLACE);
					intent.putExtra("province", activity.account.sheng);
					intent.putExtra("city", activity.account.shi);
				} else {
					intent.putExtra("type", EditPersonalInfoAddressActivity.TYPE_RESIDE_PLACE);
					intent.putExtra("province", activity.account.sheng_address);
					intent.putExtra("city", activity.account.shi_address);
				}
				activity.startActivityForResult(intent, 0);
				break;
			}
			case 11: {
				Intent intent = new Intent(activity, EditPersonalIntroActivity.class);
				intent.putExtra("title", label);
				// The intro editor is told it edits the "spacenote" field, while its starting
				// value comes from whatsUp.
				intent.putExtra("field", "spacenote");
				intent.putExtra("value", activity.account.whatsUp);
				intent.putExtra("hint", activity.getString(R.string.personal_intro_hint));
				activity.startActivityForResult(intent, 0);
				break;
			}
			default:
				break;
		}
	}
}
