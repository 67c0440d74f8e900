/*
 * Supplies a list view with one avatar tile per contact, backed by a mutable list that callers
 * change through the add, remove and replace methods. Every bind attaches a
 * ContactsPersonClickListener, which passes the tapped contact to the callback from
 * setSelectCallback. getSelectedIdsString reads the same list to build a comma-separated id string
 * of the contacts flagged as selected. After setPersons(null), getCount reports zero and getItem
 * returns null.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;

public class ContactsPersonAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ContactsPersonEntity> persons = new ArrayList<ContactsPersonEntity>();

    private Context context;

    /**
     * Package-visible so that ContactsPersonClickListener can read it on each tap; while it is
     * null, taps have no effect.
     */
    ResultCallback selectCallback;

    /**
     * Caches the avatar view inside the row's tag, so a recycled row skips the lookup.
     */
    class ContactsViewHolder {
        ImageView avatar;

        public ContactsViewHolder(View root) {
            avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        }
    }

    public ContactsPersonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons == null ? null : persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move when earlier contacts are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder = null;
        // A missing convertView means a new row is inflated and tagged with its holder; a recycled
        // row already carries its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_group_member_selected, null);
            holder = new ContactsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }
        ContactsPersonEntity entity = (ContactsPersonEntity) getItem(position);
        SessionUtils.loadAvatarUrl(context, holder.avatar, entity.avatar);
        // The listener is replaced on every bind so that a recycled row reports the contact it
        // shows now.
        holder.avatar.setOnClickListener(new ContactsPersonClickListener(this, entity));
        return convertView;
    }

    public void removeAt(int position) {
        // Negative or too-large positions leave the list unchanged.
        if (persons!= null && position >= 0 && position < persons.size()) {
            persons.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first contact whose id matches with == and returns the index it had, or -1 when
     * none matches or the list is null. It returns straight after remove, so iteration never
     * resumes over the changed list. Unlike removeAt, it does not call notifyDataSetChanged.
     */
    public int removePerson(ContactsPersonEntity entity) {
        if (persons != null) {
            int i = 0;
            for(ContactsPersonEntity e : persons) {
                if (e.id == entity.id) {
                    persons.remove(i);
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /***
     * @param entity
     * @return -1表示已存在, 否则返回被添加项的位置
     */
    public int addPerson (ContactsPersonEntity entity) {
        // Matching is by id with ==; a match returns -1 and adds nothing. Otherwise the contact is
        // appended, so a list of 2 grows to 3 and the method returns 2.
        boolean exist = false;
        // Recreates the list when setPersons left it null.
        if (persons == null) {
            persons = new ArrayList<ContactsPersonEntity>();
        }
        for(ContactsPersonEntity e : persons) {
            if (e.id == entity.id) {
                exist = true;
                break;
            }
        }
        if(!exist) {
            persons.add(entity);
            notifyDataSetChanged();
            return persons.size() - 1;
        }
        return -1;
    }

    public void setPersons(ArrayList<ContactsPersonEntity> persons) {
        // Keeps the caller's list reference, so both sides see the same edits.
        this.persons = persons;
        notifyDataSetChanged();
    }

    public ArrayList<ContactsPersonEntity> getPersons() {
        // Returns the live list rather than a copy.
        return persons;
    }

    public void setSelectCallback(ResultCallback callback) {
        selectCallback = callback;
    }

    /**
     * Collects the ids of selected, non-null contacts; contacts whose enable flag is false are
     * left out unless includeDisabled is true. A non-empty sid is written in front of the id as
     * sid:id. For example, selected contacts with id 4 (empty sid) and with sid 2 and id 9 give
     * "4,2:9"; no selection gives the empty string.
     */
    public String getSelectedIdsString(boolean includeDisabled) {
        String result = "";
        for (ContactsPersonEntity entity : persons) {
            if (entity != null && entity.isSelected && (includeDisabled || entity.enable)) {
                if (StringUtils.isEmpty(entity.sid)) {
                    result += entity.id + ",";
                } else {
                    result += entity.sid + ":" + entity.id + ",";
                }
            }
        }
        if (result.length() > 0) {
            // Removes the comma after the final id.
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
