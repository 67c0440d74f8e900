/*
 * Builds and submits a leave request: start and end times, leave type, auditor, carbon-copy
 * recipients, a day/hour/minute duration and a reason. A LeaveDetailEntity passed as "entity"
 * prefills the form for resubmission. Otherwise the last auditor and recipient list are restored
 * from SessionStore. Text watchers copy each EditText into a String field, pickers and chooser
 * results fill the rest, and validateForm converts the time texts to timestamps before submitNew
 * or submitEdit hands everything to LeaveController behind a loading dialog.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class LeaveApplyActivity extends BaseActivity {

    /**
     * Request code for a single auditor pick; the result intent carries the chosen
     * ContactsPersonEntity under "entity".
     */
    private static final int REQUEST_CODE_CONTACT = 130;

    /**
     * Request code for the carbon-copy pick; its list is read from
     * LeaveChooseLeaderActivity.selectedResult, not from the result intent.
     */
    private static final int REQUEST_CODE_LEADER = 131;

    private LinearLayout llDayContainer;

    LinearLayout llMask;

    private ImageView ivKnow;

    private DatePickerDialog datePickerDialog;

    TimePickerDialog timePickerDialog;

    private Calendar calendar;

    /**
     * Carbon-copy recipients as currently shown. refreshLeaders derives carbonCopy, leaderCopies
     * and the stored JSON from this list.
     */
    private ArrayList<ContactsPersonEntity> leaders;

    private ContactsPersonEntity selectedEntity;

    private ContactsPersonEntity leaderTemp;

    private LeaveController leaveController;

    String startTime;

    String endTime;

    LeaveDetailEntity leaveDetail;

    /**
     * Chosen start time as text that validateForm parses with the pattern yyyy-MM-dd HH:mm; null
     * means not chosen yet and fails validation.
     */
    String startTimeText;

    String endTimeText;

    /**
     * Set only by validateForm once every earlier check passes, and sent to the controller as
     * strings.
     */
    private String startTimeStamp;

    private String endTimeStamp;

    /**
     * Set to false in initData, so initViews hides the guide mask.
     */
    private boolean isFromMask = false;

    /**
     * Duration parts kept as the raw EditText text, "0" until edited; validateForm needs at least
     * one of them to be a non-zero number.
     */
    private String dayText = "0";

    private String hourText = "0";

    private String minuteText = "0";

    /**
     * Leave type id, where 0 means none chosen. Ids are 1-based positions in leaveTypes, so id 3
     * shows leaveTypes[2].
     */
    int leaveType = 0;

    private String reason = "";

    /**
     * Auditor as "sid:id", empty until chosen or restored, which validateForm rejects.
     */
    private String auditor = "";

    /**
     * Comma-separated "sid:id" list built by refreshLeaders; empty when there are no recipients.
     */
    private String carbonCopy = "";

    /**
     * Last picked date and time parts; 0 marks a part as unset, and showDatePicker then uses the
     * current calendar value instead.
     */
    int startYear = 0;

    int startMonth = 0;

    int startDay = 0;

    int startHour = 0;

    int startMinute = 0;

    int endYear = 0;

    int endMonth = 0;

    int endDay = 0;

    int endHour = 0;

    int endMinute = 0;

    /**
     * Clickable form rows, filled in layoutIds order, all sharing fieldClickListener.
     */
    private LinearLayout[] dayLayouts = new LinearLayout[6];

    /**
     * Value texts in valueIds order: 0 start, 1 end, 2 type, 3 auditor (AUDITOR), 4 carbon copy
     * (LEADER).
     */
    TextView[] valueViews = new TextView[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);

        // initData must run first because initViews reads leaveDetail for the title, and fillForm
        // writes into views that initViews looks up.
        initData();
        initViews();
        fillForm();
    }

    private void initData() {
        leaveController = LeaveController.getInstance();
        calendar = Calendar.getInstance();

        isFromMask = false;
        // Non-null only when resubmitting an existing request; null selects the new-request paths
        // in initViews and fillForm.
        leaveDetail = (LeaveDetailEntity) getIntent().getSerializableExtra("entity");

    }

    private void initViews() {
        String title = getString(R.string.leave_details_title);
        if (leaveDetail != null) {
            title = "重新申请";
        }
        updateSubTitleTextBar(title, getString(R.string.leave_detailes_send), new SendClickListener(this));

        etDay = (EditText) findViewById(R.id.et_day);
        etHour = (EditText) findViewById(R.id.et_hour);
        etReason = (EditText) findViewById(R.id.et_reason);
        etMinute = (EditText) findViewById(R.id.et_minute);
        // Each watcher is tagged with a field constant, so one TextWatcher class knows which
        // String field to update.
        etDay.addTextChangedListener(new FieldTextWatcher(DAY_FIELD));
        etHour.addTextChangedListener(new FieldTextWatcher(HOUR_FIELD));
        etReason.addTextChangedListener(new FieldTextWatcher(REASON_FIELD));
        etMinute.addTextChangedListener(new FieldTextWatcher(MINUTE_FIELD));

        llMask = (LinearLayout) findViewById(R.id.ll_mask);
        ivKnow = (ImageView) findViewById(R.id.iv_know);
        if (isFromMask) {
            llMask.setVisibility(View.VISIBLE);
            llMask.setOnClickListener(new MaskClickListener(this));
            ivKnow.setOnClickListener(new KnowClickListener(this));
        } else {
            llMask.setVisibility(View.GONE);
        }

        // Lookup follows valueIds order, so the AUDITOR and LEADER constants index the right
        // views.
        for (int i = 0; i < valueIds.length; i++) {
            valueViews[i] = (TextView) findViewById(valueIds[i]);
        }

        for (int i = 0; i < layoutIds.length; i++) {
            dayLayouts[i] = (LinearLayout) findViewById(layoutIds[i]);
            dayLayouts[i].setOnClickListener(fieldClickListener);
        }
    }

    private void fillForm() {
        if (leaveDetail == null) {
            // New request: reuse the auditor and recipient list saved by earlier selections so
            // they need not be picked again.
            String id = SessionStore.getInstance().getLeaveAuditorId();
            if (!StringUtils.isEmpty(id)) {
                auditor = id;
                valueViews[3].setText(SessionStore.getInstance().getLeaveAuditorName());
                valueViews[3].setTextColor(getResources().getColor(R.color.text_second_color));
            }
            String json = SessionStore.getInstance().getLeaveCarbonCopy();
            if (!StringUtils.isEmpty(json)) {
                // The stored JSON is the list written by refreshLeaders; LeaderListTypeToken
                // supplies the generic list type for deserialization.
                leaders = (ArrayList) JsonUtils.fromJson(json, new LeaderListTypeToken(this).getType());
                refreshLeaders();
            }
        } else {
            // Entity times are in seconds; multiplying by 1000L turns them into milliseconds in
            // long arithmetic, so large values do not overflow int.
            startTimeText = DateUtils.formatDateTime(leaveDetail.start * 1000L);
            valueViews[0].setTextColor(getResources().getColor(R.color.text_second_color));
            valueViews[0].setText(startTimeText);
            endTimeText = DateUtils.formatDateTime(leaveDetail.end * 1000L);
            valueViews[1].setTextColor(getResources().getColor(R.color.text_second_color));
            valueViews[1].setText(endTimeText);
            leaveType = (int)leaveDetail.type.id;
            // Ids are 1-based, so id 1 maps to leaveTypes[0]. An id past the array shows the
            // placeholder, while leaveType keeps the id.
            int index = leaveType - 1;
            if (index < leaveTypes.length) {
                valueViews[2].setText(leaveTypes[index]);
                valueViews[2].setTextColor(getResources().getColor(R.color.text_second_color));
            } else {
                valueViews[2].setText("请选择");
                valueViews[2].setTextColor(getResources().getColor(R.color.text_note_color));
            }
            // Rebuilds the auditor key in the same "sid:id" form that onActivityResult produces.
            auditor = leaveDetail.audit.audit_sid + ":" + leaveDetail.audit.audit_id;
            valueViews[3].setText(leaveDetail.audit.name);
            valueViews[3].setTextColor(getResources().getColor(R.color.text_second_color));
            leaders = leaveDetail.carbon;
            refreshLeaders();
            // Setting each EditText fires its watcher, which copies the same text back into
            // dayText, hourText or minuteText. An hour above 24 or a minute above 59 in the entity
            // is clamped there. setSelection puts the cursor at the end.
            dayText = "" + leaveDetail.day;
            etDay.setText(dayText);
            etDay.setSelection(dayText.length());
            hourText = "" + leaveDetail.hour;
            etHour.setText(hourText);
            etHour.setSelection(hourText.length());
            minuteText = "" + leaveDetail.minute;
            etMinute.setText(minuteText);
            etMinute.setSelection(minuteText.length());
            reason = leaveDetail.note;
            etReason.setText(reason);
            etReason.setSelection(reason.length());
        }
    }

    /**
     * Resubmits under leaveDetail.lid, so leaveDetail must be non-null. validateForm has to pass
     * first because it sets the two timestamps sent here. UpdateCallback receives the loading
     * dialog along with the result.
     */
    public void submitEdit() {
        if (!validateForm()) {
            return;
        }
        final Dialog loading = DialogUtils.createLoadingDialog(this);
        loading.show();
        leaveController.updateLeave(leaveDetail.lid, startTimeStamp, endTimeStamp, dayText, hourText, minuteText, leaveType, reason, auditor, carbonCopy, new UpdateCallback(this, loading));
    }

    /**
     * Same flow as submitEdit, but creates a new request through applyLeave with SubmitCallback.
     */
    public void submitNew() {
        if (!validateForm()) {
            return;
        }
        final Dialog loading = DialogUtils.createLoadingDialog(this);
        loading.show();
        leaveController.applyLeave(startTimeStamp, endTimeStamp, dayText, hourText, minuteText, leaveType, reason, auditor, carbonCopy, new SubmitCallback(this, loading));
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem. For the duration, any
     * single non-zero part is enough: day "0", hour "0", minute "30" passes. On success it fills
     * startTimeStamp and endTimeStamp. An end time before the start is rejected, while equal times
     * pass.
     */
    private boolean validateForm() {
        boolean isValidate = false;
        if (startTimeText == null) {
            ToastUtils.showToast("请选择开始时间");
        } else if (endTimeText == null) {
            ToastUtils.showToast("请选择结束时间");
        } else if (leaveType == 0) {
            ToastUtils.showToast("请选择请假类型");
        } else if (StringUtils.isEmpty(auditor)) {
            ToastUtils.showToast("请选择审批人");
        } else if (!AppUtils.isNonZeroNumber(dayText) && !AppUtils.isNonZeroNumber(hourText) && !AppUtils.isNonZeroNumber(minuteText)) {
            ToastUtils.showToast("请填写请假时长");
        } else {
            // Both times are parsed only here, so the timestamp fields keep older values until
            // validation reaches this branch.
            startTimeStamp = DateUtils.toTimestamp(startTimeText, "yyyy-MM-dd HH:mm");
            endTimeStamp = DateUtils.toTimestamp(endTimeText, "yyyy-MM-dd HH:mm");
            if (Long.valueOf(endTimeStamp) < Long.valueOf(startTimeStamp)) {
                ToastUtils.showToast("结束时间不能小于开始时间");
                return isValidate;
            }
            isValidate = true;
        }
        return isValidate;
    }


    /**
     * pickerType 1 opens the picker on the start date, and any other value opens it on the end
     * date. Each part still at 0 falls back to the current calendar value, so with nothing picked
     * the picker shows today. Month values follow Calendar.MONTH, which counts from 0. The start
     * and end hours and minutes go to LeaveDatePickListener together with pickerType.
     */
    public void showDatePicker(int pickerType) {
        int startYear = this.startYear == 0 ? calendar.get(Calendar.YEAR) : this.startYear;
        int startMonth = this.startMonth == 0 ? calendar.get(Calendar.MONTH) : this.startMonth;
        int startDay = this.startDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : this.startDay;
        int startHour = this.startHour == 0 ? calendar.get(Calendar.HOUR_OF_DAY) : this.startHour;
        int startMinute = this.startMinute == 0 ? calendar.get(Calendar.MINUTE) : this.startMinute;

        int endYear = this.endYear == 0 ? calendar.get(Calendar.YEAR) : this.endYear;
        int endMonth = this.endMonth == 0 ? calendar.get(Calendar.MONTH) : this.endMonth;
        int endDay = this.endDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : this.endDay;
        int endHour = this.endHour == 0 ? calendar.get(Calendar.HOUR_OF_DAY) : this.endHour;
        int endMinute = this.endMinute == 0 ? calendar.get(Calendar.MINUTE) : this.endMinute;

        LeaveDatePickerDialog picker = new LeaveDatePickerDialog(this, this, new LeaveDatePickListener(this, pickerType, startHour, endHour, startMinute, endMinute),
                pickerType == 1 ? startYear : endYear, pickerType == 1 ? startMonth : endMonth, pickerType == 1 ? startDay : endDay);
        datePickerDialog = picker;
        datePickerDialog.setTitle("选择日期");
        datePickerDialog.show();
    }

    /**
     * Labels for leave type ids 1 to 8 in order; fillForm reads them at index id minus one.
     */
    CharSequence[] leaveTypes = {"病假", "事假", "婚假", "产假", "年假", "丧假", "教研", "其他"};

    /**
     * Shows leaveTypes as a list; LeaveTypeDialogListener handles the choice, and touching outside
     * the dialog dismisses it.
     */
    final void showLeaveTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(leaveTypes, new LeaveTypeDialogListener(this));
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * Copies one EditText's text into its matching field after every edit; fieldIndex is one of
     * the *_FIELD constants.
     */
    private class FieldTextWatcher implements TextWatcher {

        private int fieldIndex;

        public FieldTextWatcher(int index) {
            fieldIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (fieldIndex == DAY_FIELD) {
                dayText = etDay.getText().toString();
            } else if (fieldIndex == HOUR_FIELD) {
                hourText = etHour.getText().toString();
                // Hours above 24 are clamped: typing 30 shows a toast and resets the text to "24",
                // which fires this watcher again and stores "24". Empty or non-numeric text throws
                // NumberFormatException, which is only logged, so hourText keeps the typed text.
                try {
                    int hour = Integer.parseInt(hourText);
                    if (hour > 24) {
                        Toast.makeText(LeaveApplyActivity.this, "请假小时不能超过24", Toast.LENGTH_SHORT).show();
                        etHour.setText("24");
                        etHour.setSelection(2);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            } else if (fieldIndex == REASON_FIELD) {
                reason = etReason.getText().toString();
            } else if (fieldIndex == MINUTE_FIELD) {
                minuteText = etMinute.getText().toString();
                // Minutes are clamped the same way at 59, so "75" becomes "59".
                try {
                    int minute = Integer.parseInt(minuteText);
                    if (minute > 59) {
                        Toast.makeText(LeaveApplyActivity.this, "请假分钟最大为59", Toast.LENGTH_SHORT).show();
                        etMinute.setText("59");
                        etMinute.setSelection(2);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    EditText etReason;

    EditText etDay;

    EditText etHour;

    EditText etMinute;

    /**
     * Indexes into valueViews for the auditor and carbon-copy rows.
     */
    private static final int AUDITOR = 3;

    private static final int LEADER = 4;

    /**
     * Field tags for FieldTextWatcher. They are separate from the valueViews indexes, even though
     * MINUTE_FIELD and AUDITOR both equal 3.
     */
    private static final int DAY_FIELD = 0;

    private static final int HOUR_FIELD = 1;

    private static final int REASON_FIELD = 2;

    private static final int MINUTE_FIELD = 3;

    /**
     * Row ids in the same order as valueIds, so position i in each array belongs to the same form
     * row.
     */
    private int[] layoutIds = new int[]{R.id.ll_leave_start_time,
            R.id.ll_leave_end_time,
            R.id.ll_leave_type,
            R.id.ll_leave_examine,
            R.id.ll_leave_notify};
    private int[] valueIds = new int[]{
            R.id.tv_leave_start_time,
            R.id.tv_leave_end_time,
            R.id.tv_leave_type,
            R.id.tv_leave_examine,
            R.id.tv_leave_notify};
    /**
     * Recipients reduced to id and sid only; refreshLeaders builds a fresh list on every change.
     */
    ArrayList<ContactsPersonEntity> leaderCopies = new ArrayList<ContactsPersonEntity>();

    private View.OnClickListener fieldClickListener = new LeaveApplyClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are applied; a cancelled pick leaves the current auditor and
        // recipients as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACT:
                    selectedEntity = (ContactsPersonEntity) data.getSerializableExtra("entity");
                    // A picked auditor is saved to SessionStore so fillForm can restore it for the
                    // next new request; a null pick only greys the text and keeps the previous
                    // auditor value.
                    if (selectedEntity != null) {
                        auditor = selectedEntity.sid + ":" + selectedEntity.id;
                        valueViews[AUDITOR].setText(selectedEntity.name);
                        SessionStore.getInstance().setLeaveAuditorName(selectedEntity.name);
                        SessionStore.getInstance().setLeaveAuditorId(auditor);
                        valueViews[AUDITOR].setTextColor(getResources().getColor(R.color.text_second_color));
                    } else {
                        valueViews[AUDITOR].setTextColor(getResources().getColor(R.color.text_note_color));
                    }
                    break;
                case REQUEST_CODE_LEADER:
                    // The list comes from a static field on LeaveChooseLeaderActivity, which
                    // onDestroy clears.
                    leaders = LeaveChooseLeaderActivity.selectedResult;
                    refreshLeaders();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Rebuilds every derived value from leaders: the summary text, leaderCopies, carbonCopy and
     * the JSON stored for the next new request. One or two names are shown in full, and three or
     * more show the first two names plus a count, such as "A,B等3人". A null or empty list resets
     * the row to the placeholder and clears the stored list.
     */
    private void refreshLeaders() {
        leaderCopies = new ArrayList<ContactsPersonEntity>();
        carbonCopy = "";
        if (leaders != null && leaders.size() > 0) {
            if (leaders.size() == 1) {
                valueViews[LEADER].setText(leaders.get(0).name);
            } else if (leaders.size() == 2) {
                valueViews[LEADER].setText(leaders.get(0).name + "," + leaders.get(1).name);
            } else if (leaders.size() > 2) {
                valueViews[LEADER].setText(leaders.get(0).name + "," + leaders.get(1).name + "等" + leaders.size() + "人");
            }
            valueViews[LEADER].setTextColor(getResources().getColor(R.color.text_second_color));
            // carbonCopy becomes a comma-separated list of "sid:id" pairs
            for (int i = 0; i < leaders.size(); i++) {
                leaderTemp = new ContactsPersonEntity();
                leaderTemp.id = leaders.get(i).id;
                leaderTemp.sid = leaders.get(i).sid;
                leaderCopies.add(leaderTemp);
                carbonCopy += leaders.get(i).sid + ":" + leaders.get(i).id + ",";
            }
            // Drops the trailing comma, so two recipients give "s1:i1,s2:i2".
            if (carbonCopy.length() > 0) {
                carbonCopy = carbonCopy.substring(0, carbonCopy.length() - 1);
            }
            SessionStore.getInstance().setLeaveCarbonCopy(JsonUtils.toJson(leaders));
        } else {
            valueViews[LEADER].setText("请选择");
            valueViews[LEADER].setTextColor(getResources().getColor(R.color.text_note_color));
            SessionStore.getInstance().setLeaveCarbonCopy("");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static selection so a later form does not pick up this form's
        // recipients.
        LeaveChooseLeaderActivity.selectedResult = null;
        super.onDestroy();
    }

    /**
     * Builds date text by zero-padding a month or day below 10: month 3 with day 7 ends in
     * "-03-07", and month 11 with day 25 ends in "-11-25". The month is used exactly as given,
     * with no offset added.
     */
    final String formatDate(int year, int month, int day) {
        String dateStr = "";
        if (month < 10 && day < 10) {
            dateStr = year + "-0" + month + "-0" + day;
        } else if (month < 10 && day >= 10) {
            dateStr = year + "-0" + month + "-" + day;
        } else if (month >= 10 && day < 10){
            dateStr = year + "-" + month + "-0" + day;
        } else {
            dateStr = year + "-" + month + "-" + day;
        }
        return dateStr;
    }
}
