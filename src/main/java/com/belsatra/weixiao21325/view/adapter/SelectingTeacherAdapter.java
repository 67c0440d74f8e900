/*
 * Lists teachers for selection. Each row shows an avatar, name, evaluation count, a selected
 * marker and rows of tag buttons built from the teacher's nested tags. setTeachers supplies the
 * list and the selection limit. selectedCount is shared state: TeacherClickListener changes it on
 * taps, and getView raises it once to auto-select the first teacher. Tag buttons are grouped five
 * per row by groupChildTags and rebuilt on every bind by renderLabelRows, with
 * TagButtonClickListener toggling each tag. The Context must be a SelectingTeacherActivity, since
 * both listeners cast it to call back.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListDetailEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherSecondListEntity;

import java.util.ArrayList;

public class SelectingTeacherAdapter extends BaseAdapter {
    Context context;
    private ArrayList<SelectingTeacherListEntity> teachers;
    /**
     * Tag rows for the teacher bound most recently; overwritten on each getView call, so it only
     * describes the row being bound now.
     */
    private ArrayList<ArrayList<SelectingTeacherListDetailEntity>> labelRows;
    /**
     * Upper limit for selectedCount. A value of zero or less also turns off the first-row
     * auto-select and blocks every selection tap.
     */
    int maxSelectable;
    /**
     * Flat list of every child tag of the most recently bound teacher, rebuilt on each
     * groupChildTags call.
     */
    private ArrayList<SelectingTeacherListDetailEntity> selectedTags;
    /**
     * Number of teachers currently marked selected; package-visible so TeacherClickListener can
     * adjust it.
     */
    int selectedCount;
    /**
     * Makes the first teacher auto-select only once, not each time row 0 is rebound.
     */
    private boolean pendingAutoSelect = true;

    public SelectingTeacherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Leaves selectedCount and pendingAutoSelect as they are, so the auto-select happens at most
     * once per adapter, even across new lists.
     */
    public void setTeachers(ArrayList<SelectingTeacherListEntity> teachers, int maxSelectable) {
    	this.teachers = teachers;
        this.maxSelectable = maxSelectable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
    	// A null list gives null; an out-of-range position still throws from get.
    	return teachers == null ? null : teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectingTeacherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selecting_teacher, null);
            holder = new SelectingTeacherViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectingTeacherViewHolder) convertView.getTag();
        }

        SelectingTeacherListEntity entity = this.teachers.get(position);
        // Tags are regrouped on every bind, since the holder may now show a different teacher.
        this.labelRows = groupChildTags(entity.tag);
        
        SessionUtils.loadAvatarUrl(context, holder.avatar, entity.avatar);
        holder.nameText.setText(entity.teacher_name);
        holder.timesText.setText("共评价" + entity.evaluationNumber + "次");
        
        // The first time row 0 is bound with a positive limit, the first teacher is selected and
        // counted toward the limit. The flag stops later rebinds from counting it again.
        if (this.maxSelectable > 0 && position == 0 && pendingAutoSelect) {
        	entity.teacherSelected = true;
        	selectedCount++;
        	pendingAutoSelect = false;
        }
        
        updateTeacherState(holder, entity);
        // A new listener is attached on each bind so it refers to the entity now in this row, not
        // one from an earlier use of the view.
        holder.teacherLayout.setOnClickListener(new TeacherClickListener(this, entity, holder));
        if (this.teachers != null && entity != null && this.labelRows != null) {
        	renderLabelRows(holder.labelLayout, this.labelRows);
        } else {
        	// Clears tag rows left in a reused view when nothing is rendered.
        	holder.labelLayout.removeAllViews();
        }
        return convertView;
    }
    
    /**
     * Sets the check icon and shows or hides the selected layout from the teacher's
     * teacherSelected flag; called on bind and after each tap.
     */
    void updateTeacherState(SelectingTeacherViewHolder holder, SelectingTeacherListEntity teacher) {
    	if (teacher.teacherSelected) {
    		holder.selectedIcon.setBackgroundResource(R.drawable.icon_selecting_teacher_p);
            holder.selectedLayout.setVisibility(View.VISIBLE);
    	} else {
    		holder.selectedIcon.setBackgroundResource(R.drawable.icon_selecting_teacher_d);
            holder.selectedLayout.setVisibility(View.GONE);
		}
    }
    
    /**
     * A selected tag gets a colour drawable chosen by parent_tag_id (1, 6, 8, 10 or 13) and white
     * text; any other id leaves the background unchanged but still sets white text. An unselected
     * tag gets the neutral drawable and note-coloured text.
     */
    void applyButtonStyle(SelectingTeacherListDetailEntity tag, TextView button) {
    	if (tag.buttonSelected) {
            if (tag.parent_tag_id == 1) {
                button.setBackgroundResource(R.drawable.icon_selecting_teacher_cyan);
            } else if (tag.parent_tag_id == 6) {
                button.setBackgroundResource(R.drawable.icon_selecting_teacher_yellow);
            } else if (tag.parent_tag_id == 8) {
                button.setBackgroundResource(R.drawable.icon_selecting_teacher_green);
            } else if (tag.parent_tag_id == 10) {
                button.setBackgroundResource(R.drawable.icon_selecting_teacher_red);
            } else if (tag.parent_tag_id == 13) {
                button.setBackgroundResource(R.drawable.icon_selecting_teacher_purple);
            }
            button.setTextColor(context.getResources().getColor(R.color.white));
        } else {
        	button.setBackgroundResource(R.drawable.icon_selecting_teacher_no_select);
            button.setTextColor(context.getResources().getColor(R.color.text_note_color));
        }
	}
    
	// Splits all child tags into rows of five, continuing rows across second-level groups
	private ArrayList<ArrayList<SelectingTeacherListDetailEntity>> groupChildTags(ArrayList<SelectingTeacherSecondListEntity> list) {
		this.selectedTags = new ArrayList<SelectingTeacherListDetailEntity>();
		ArrayList<ArrayList<SelectingTeacherListDetailEntity>> rows = new ArrayList<ArrayList<SelectingTeacherListDetailEntity>>();
        // tagSerial counts tags across all groups, so a new row starts at every fifth tag
        // regardless of group boundaries; for example, groups of 3 and 4 tags give rows of 5 and
        // 2.
        int tagSerial = 0;
        ArrayList<SelectingTeacherListDetailEntity> row = null;
		// An empty list yields no rows, and a group with an empty child list adds nothing; a null
		// list or child throws.
		for (int i = 0, secondCount = list.size(); i < secondCount; i++) {
            ArrayList<SelectingTeacherListDetailEntity> second = list.get(i).child;
            for (int j = 0, detailCount = second.size(); j < detailCount; j++, tagSerial++) {
                if (tagSerial % 5 == 0) {
                    row = new ArrayList<SelectingTeacherListDetailEntity>();
                    rows.add(row);
                }
				// row is non-null here because the first tag has tagSerial 0 and opens a row.
				row.add(second.get(j));
				this.selectedTags.add(second.get(j));
            }
		}
		return rows;
	}
    
    private void renderLabelRows(LinearLayout labelLayout, ArrayList<ArrayList<SelectingTeacherListDetailEntity>> labelRows) {
    	// Old rows are removed first because the layout may come from a recycled view.
    	labelLayout.removeAllViews();
    	int rowCount = labelRows.size();
    	if (rowCount == 0) {
    		return;
    	}
    	for (int i = 0; i < rowCount; i++) {
    		// Each row inflates a fresh five-button layout; rows are not reused across binds.
    		View rowView = LayoutInflater.from(context).inflate(R.layout.layout_some_label, null);
            TextView firstButton = (TextView) rowView.findViewById(R.id.tv_button_first);
            TextView secondButton = (TextView) rowView.findViewById(R.id.tv_button_second);
            TextView thirdButton = (TextView) rowView.findViewById(R.id.tv_button_third);
            TextView fourthButton = (TextView) rowView.findViewById(R.id.tv_button_fourth);
            TextView fifthButton = (TextView) rowView.findViewById(R.id.tv_button_fifth);
			ArrayList<SelectingTeacherListDetailEntity> row = labelRows.get(i);
            int labelCount = row.size();
    		SelectingTeacherListDetailEntity first = null;
            SelectingTeacherListDetailEntity second = null;
            SelectingTeacherListDetailEntity third = null;
            SelectingTeacherListDetailEntity fourth = null;
            SelectingTeacherListDetailEntity fifth = null;
    		// Slots past the row's size stay null, and bindLabelButton turns a null slot into an
    		// invisible button; a last row of 2 tags shows two buttons and hides three.
    		for (int j = 0; j < labelCount; j++) {
    			if (j == 0) {
    				first = row.get(0);
				} else if (j == 1) {
					second = row.get(1);
                } else if (j == 2) {
                    third = row.get(2);
				} else if (j == 3) {
					fourth = row.get(3);
                } else if (j == 4) {
                    fifth = row.get(4);
				}
			}
            bindLabelButton(first, firstButton);
            bindLabelButton(second, secondButton);
            bindLabelButton(third, thirdButton);
            bindLabelButton(fourth, fourthButton);
            bindLabelButton(fifth, fifthButton);
            
			labelLayout.addView(rowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
    
    private void bindLabelButton(final SelectingTeacherListDetailEntity tag, final TextView button) {
    	if (tag == null) {
			// INVISIBLE rather than GONE keeps the empty slot's space in the row.
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(tag.tag_name);
			applyButtonStyle(tag, button);
			// The listener captures this tag and button, so a tap toggles that tag and restyles
			// only that button.
			button.setOnClickListener(new TagButtonClickListener(this, tag, button));
		}
    }

    /**
     * Caches the row's child views; the click listener keeps a reference to it to restyle the same
     * row after a tap.
     */
    class SelectingTeacherViewHolder {
    	LinearLayout teacherLayout;
        ImageView avatar;
        TextView nameText;
        TextView timesText;
        ImageView selectedIcon;
        LinearLayout selectedLayout;
        LinearLayout labelLayout;

        public SelectingTeacherViewHolder(View view) {
            teacherLayout = (LinearLayout) view.findViewById(R.id.ll_teacher);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            timesText = (TextView) view.findViewById(R.id.tv_number_of_times);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            selectedLayout = (LinearLayout) view.findViewById(R.id.ll_some_selected);
            labelLayout = (LinearLayout) view.findViewById(R.id.ll_label);
        }
    }

}
