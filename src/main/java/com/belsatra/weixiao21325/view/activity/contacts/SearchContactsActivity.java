/*
 * Each text change runs search with the trimmed keyword. search walks the static contacts tree
 * depth first and collects leaves of node "person" or "group" whose name contains the keyword,
 * ignoring case. A contact already collected is skipped by id, node and sid, so a person listed
 * under several headings shows once. Tapping a result opens its chat through
 * MessageActivity.createIntent.
 */
package com.belsatra.weixiao21325.view.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ContactsAdapter;

import java.util.ArrayList;

/**
 * Searches the contacts book by name as the user types; a found person or chat group opens its
 * chat. The contacts come from ContactsFragment through {@link #contacts}.
 */
public class SearchContactsActivity extends BaseActivity {

    /** The contacts book to search, set by the screen that opens this one; may be null. */
    public static ArrayList<ContactsPersonEntity> contacts;

    private EditText searchEdit;
    private ContactsAdapter adapter;
    /**
     * Shared by the adapter and the click listener, so a position always indexes the list the user
     * sees.
     */
    final ArrayList<ContactsPersonEntity> results = new ArrayList<ContactsPersonEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);
        updateSubTitleBar("搜索联系人", -1, null);

        searchEdit = (EditText) findViewById(R.id.et_search);
        ListView listView = (ListView) findViewById(R.id.lv_result);
        adapter = new ContactsAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = MessageActivity.createIntent(SearchContactsActivity.this, results.get(position));
                // createIntent gives null for nodes that have no chat, and such a tap does
                // nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so "  ab " searches "ab", and text of spaces alone clears the results.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Lists the people and chat groups whose name holds the keyword (ignoring case), each once
     * even when they are in several groups of the book.
     */
    final void search(String keyword) {
        results.clear();
        // An empty keyword leaves the results empty without showing the "not found" tip.
        if (keyword.length() > 0) {
            // Both sides are uppercased, so "ab" matches a name holding "AB".
            collect(contacts, keyword.toUpperCase());
        }
        adapter.setItems(results);
        if (keyword.length() > 0 && results.isEmpty()) {
            showTipsView("没有找到相关联系人");
        } else {
            hideTipsView();
        }
    }

    private void collect(ArrayList<ContactsPersonEntity> nodes, String keyword) {
        // Contacts that were never set give no results.
        if (nodes == null) {
            return;
        }
        for (ContactsPersonEntity node : nodes) {
            if (node == null) {
                continue;
            }
            // Nodes with children are headings and are searched into; leaves that are neither a
            // person nor a group are skipped.
            if (node.hasChild()) {
                collect(node.data, keyword);
            } else if (("person".equals(node.node) || "group".equals(node.node))
                    && node.name != null && node.name.toUpperCase().contains(keyword) && !isFound(node)) {
                results.add(node);
            }
        }
    }

    private boolean isFound(ContactsPersonEntity node) {
        for (ContactsPersonEntity found : results) {
            // Equal id, kind and sid mean the same contact; two null sids count as equal.
            if (found.id == node.id && found.node.equals(node.node)
                    && (found.sid == null ? node.sid == null : found.sid.equals(node.sid))) {
                return true;
            }
        }
        return false;
    }
}
