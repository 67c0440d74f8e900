package com.belsatra.weixiao21325.view.activity.contacts;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseFragmentActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ContactBarFragment;

/**
 * The contacts screen: the bar that switches between the chats and the contacts book.
 */
public class ContactsActivity extends BaseFragmentActivity {

    /** Whether the messages tab of the main screen is the one showing; MessageFragment keeps it. */
    public static boolean isMessageTabVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        updateSubTitleBar("通讯录", -1, null);
        // On a restore the fragment manager puts the saved ContactBarFragment back itself. Adding
        // another here would stack a second bar in fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ContactBarFragment()).commit();
        }
    }
}
