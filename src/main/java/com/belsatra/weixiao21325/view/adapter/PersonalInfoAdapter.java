/*
 * Builds a profile list in which the row count comes from labels and each position is tied to one
 * field of the current account. getView first resets every optional part of the row to a default
 * visibility. fillRow then sets the row height, label and value for that position. getView finally
 * applies per-position visibility overrides, which depend on the session role and on
 * SessionUtils.isSchoolStaff. Because positions are hard-coded, labels must list its entries in
 * the order fillRow expects: 0 avatar, 1 name, 2 job, 3 course, 4 phone, 5 QQ, 6 student ID, 7
 * sex, 8 birthday, 9 sheng/shi, 10 address, 11 whatsUp.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.model.jentity.TitleEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;

public class PersonalInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String[] labels;
	private boolean editable;
	private ArrayList<TitleEntity> titles;

	public PersonalInfoAdapter(boolean editable, Context context, String[] labels) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.editable = editable;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// labels must not be null. Rows past index 11 would only get their label, because fillRow
		// has no branch for them.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position > labels.length ? null : labels[position];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_eduin_personal_info, null);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.avatarFrame = (FrameLayout) convertView.findViewById(R.id.fl_avatar);
			holder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.iv_right);
			holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.ll_line);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.lineTopImage = (ImageView) convertView.findViewById(R.id.iv_line_top);
			holder.lineBottomImage = (ImageView) convertView.findViewById(R.id.iv_line_bottom);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// fillRow changes the height on this existing params object and sets it back onto
		// contentLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
		
		// The account is read from the session on each bind, so values always match the current
		// session.
		AccountEntity entity = SessionUtils.getAccountEntity();
		// Every part is reset here first because convertView may come from another position whose
		// overrides showed or hid different parts. Each later step only departs from these
		// defaults.
		holder.topLayout.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.rightArrow.setVisibility(View.VISIBLE);
		holder.avatarView.setVisibility(View.GONE);
		holder.avatarFrame.setVisibility(View.GONE);
		holder.valueView.setVisibility(View.VISIBLE);
		holder.introView.setVisibility(View.GONE);
		holder.dividerLayout.setVisibility(View.VISIBLE);
		holder.lineTopImage.setVisibility(View.GONE);
		holder.lineBottomImage.setVisibility(View.GONE);
		holder.bottomLayout.setVisibility(View.GONE);
		holder.newBadge.setVisibility(View.GONE);
		
		// The resource string used as the placeholder for every missing field.
		String empty = context.getString(R.string.empty);
		// fillRow runs before the overrides below, so they win where both touch a view. For
		// example, fillRow shows lineTopImage for position 6 and the position 6 branch hides it
		// again.
		fillRow(position, holder, entity, empty, params);
		
		// Only the avatar row shows the top layout above its content.
		if(position == 0){
			holder.topLayout.setVisibility(View.VISIBLE);
		} else if(position == 1){
			// The arrow on the name row stays only for roles other than 0 and 6. For non-staff
			// users this row is further adjusted below.
			if((UserSession.getInstance().getRole() != 0 && UserSession.getInstance().getRole() != 6)){
				holder.rightArrow.setVisibility(View.VISIBLE);
			}else{
				holder.rightArrow.setVisibility(View.GONE);
			}
		}else if(position == 6){
			// The student ID row is filled by fillRow but hidden here as a whole, by hiding both
			// its content and its divider.
			holder.contentLayout.setVisibility(View.GONE);
			holder.lineTopImage.setVisibility(View.GONE);
			holder.dividerLayout.setVisibility(View.GONE);
		}else if(position == 5 || position == 11){
			// Rows 5 and 11 each end a group: the divider is dropped and the bottom spacer is
			// shown.
			holder.dividerLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}
		// For staff, row 3 ends a group and row 4 opens the next one with a top line. For other
		// users, rows 2 and 3 are hidden, and row 3 still shows the bottom spacer.
		if(SessionUtils.isSchoolStaff()){
			if(position == 3){
				holder.dividerLayout.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}else if(position == 4){
				holder.lineTopImage.setVisibility(View.VISIBLE);
				
			}
		}else {
			// For non-staff users the name row ends its group with a bottom line in place of the
			// divider.
			if(position == 1){
				holder.dividerLayout.setVisibility(View.GONE);
				holder.lineBottomImage.setVisibility(View.VISIBLE);
			}
			if(position == 2){
				// Row 2 has fillRow's bottom line hidden again, so nothing of this row is visible.
				holder.contentLayout.setVisibility(View.GONE);
				holder.dividerLayout.setVisibility(View.GONE);
				holder.lineBottomImage.setVisibility(View.GONE);
			}
			if(position == 3){
				holder.contentLayout.setVisibility(View.GONE);
				holder.dividerLayout.setVisibility(View.GONE);
				holder.lineBottomImage.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}
			if(position == 4){
				// Brings back the top line on row 4, which fillRow hides, so in both branches row
				// 4 opens a new group.
				holder.lineTopImage.setVisibility(View.VISIBLE);
				
			}
		}
		return convertView;
	}

	/**
	 * Sets the label from labels[position], then the row height: 74dp for the avatar row and 44dp
	 * for every other row, converted to pixels with the display metrics. At a density of 2.0, 44dp
	 * becomes 88px. One branch per position then fills the value, or shows the avatar and line
	 * images.
	 */
	private void fillRow(final int position, ViewHolder holder, AccountEntity entity, String empty, LinearLayout.LayoutParams layoutParams) {
		holder.labelView.setText(labels[position]);
		if(position == 0){
			layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, context.getResources().getDisplayMetrics());
			holder.contentLayout.setLayoutParams(layoutParams);
		}else {
			layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
			holder.contentLayout.setLayoutParams(layoutParams);
		}
		if(position == 0){//头像
			holder.lineTopImage.setVisibility(View.VISIBLE);
			holder.avatarFrame.setVisibility(View.VISIBLE);
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.valueView.setVisibility(View.GONE);
			// The avatar row hides the text value and loads the session user's picture into
			// avatarView.
			SessionUtils.loadUserAvatar(context, holder.avatarView);
		}else if(position == 1){//真实姓名
			// For role 6 the label text is replaced with a fixed string, while the value still
			// shows realName.
			if(UserSession.getInstance().getRole() == 6) {
				holder.labelView.setText("本校昵称");
			}
			holder.valueView.setText(entity.realName);
		}else if(position == 2){//职称
			if(StringUtils.isEmpty(entity.school_job)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(entity.school_job);
			}
		}else if(position == 3){//任教科目
			holder.lineBottomImage.setVisibility(View.VISIBLE);
			if(StringUtils.isEmpty(entity.school_course)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(entity.school_course);
			}
		}else if(position == 4){//手机号
			holder.lineTopImage.setVisibility(View.GONE);
			if(StringUtils.isEmpty(entity.tel)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(entity.tel);
			}
		}else if(position == 5){//QQ号
			holder.lineBottomImage.setVisibility(View.VISIBLE);
			String qqNO = entity.qq;
			if(StringUtils.isEmpty(qqNO)) {
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(qqNO);
			}
		}else if(position == 6){//学号
			holder.lineTopImage.setVisibility(View.VISIBLE);
			String studentId = entity.studentId;
			if(StringUtils.isEmpty(studentId)) {
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(studentId);
			}
		}else if(position == 7){// 性别
			holder.lineTopImage.setVisibility(View.VISIBLE);
			String sex = entity.studentId;
			// sex equal to 1 shows 男. Any other value, 0 included, shows 女.
			if(entity.sex==1){
				holder.valueView.setText("男");
			} else {
				holder.valueView.setText("女");
			}
		}else if(position == 8){//生日
			int birthday = entity.birthday;
			// A day of 0 is treated as no birthday. Otherwise year, month and day are joined with
			// hyphens without zero padding, so a single-digit month stays one digit.
			if(birthday != 0){
				holder.valueView.setText(""+entity.birthyear+"-"+entity.birthmonth+"-"+birthday);
			}else {
				holder.valueView.setText(empty);
			}
		}else if(position == 9){//籍贯
			String shengJi = entity.sheng;
			String shiJi = entity.shi;
			// When both are set, the result is sheng and shi joined by a space. When only sheng is
			// set, sheng alone is used. When only shi is set, shi is kept as it is. When neither
			// is set, the placeholder is shown.
			if(!StringUtils.isEmpty(shengJi) && !StringUtils.isEmpty(shiJi)) {
				shiJi = shengJi + " " + shiJi;
			}else if(!StringUtils.isEmpty(shengJi)) {
				if(StringUtils.isEmpty(shiJi)){
					shiJi = shengJi;
				}else{
					shiJi = "";
				}
			}
			if(StringUtils.isEmpty(shiJi)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(shiJi);
			}
		}else if(position == 10){//住址
			// Combines sheng_address and shi_address with the same rules as the row above.
			String shengJia = entity.sheng_address;
			String shiJia = entity.shi_address;
			if(!StringUtils.isEmpty(shengJia) && !StringUtils.isEmpty(shiJia)) {
				shiJia = shengJia + " " + shiJia;
			}else if(!StringUtils.isEmpty(shengJia)) {
				if(StringUtils.isEmpty(shiJia)){
					shiJia = shengJia;
				}else{
					shiJia = "";
				}
			}
			if(StringUtils.isEmpty(shiJia)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(shiJia);
			}
		}else if(position == 11){
			// Sets the value view visible explicitly, then adds the bottom line that closes this
			// last group.
			holder.valueView.setVisibility(View.VISIBLE);
			holder.lineBottomImage.setVisibility(View.VISIBLE);
			String whatsUp = entity.whatsUp;
			if(StringUtils.isEmpty(whatsUp)){
				holder.valueView.setText(empty);
			}else{
				holder.valueView.setText(whatsUp);
			}
		}
	}

	class ViewHolder {
		LinearLayout topLayout;
		LinearLayout contentLayout;
		TextView labelView;
		TextView valueView;
		ImageView avatarView;
		FrameLayout avatarFrame;
		TextView introView;
		LinearLayout dividerLayout;
		LinearLayout bottomLayout;
		ImageView rightArrow;
		ImageView newBadge;
		ImageView lineTopImage;
		ImageView lineBottomImage;
	}
}
