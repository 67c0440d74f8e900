/*
 * Drives ContactsActivity under Robolectric against a server that TestSupport starts fresh before
 * each test. Each test signs in a seeded account, switches the bar to contacts, then taps,
 * searches or reads list rows. openContactsTab builds the activity into the shared contacts
 * controller, and tearDown pauses, stops and destroys that controller, so a test that never calls
 * openContactsTab fails in tearDown. Rows are found by scanning the fragment's adapter for a
 * ContactsPersonEntity with a given name, and they are drawn by that adapter, so a tap runs the
 * row's own click handling. Screens that open are checked through the intents Robolectric records
 * as started.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.activity.contacts.SearchContactsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
    private SchoolServer server;
    private ActivityController<ContactsActivity> contacts;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        contacts.pause().stop().destroy();
    }

    @Test
    public void theContactsTabShowsTheSchoolBookAndAPersonOpensTheChat() {
        TestSupport.signIn("teacher");
        ContactsActivity activity = openContactsTab(new Intent());
        ContactsFragment fragment = ContactsFragment.getInstance();
        // selectedTab is static on ContactBarFragment: 1 here comes from openContactsTab's
        // right-title click, and 0 at the end of the test comes from the left-title click.
        assertEquals(1, ContactBarFragment.selectedTab);
        assertTrue(fragment.getView().isShown());
        assertFalse(ChatListFragment.getInstance().getView().isShown());

        // The first tap opens the school group so its people are listed, and the second tap, on a
        // person, starts the chat; row() waits for each name to appear before it is tapped.
        tap(fragment, "示例实验小学");
        tap(fragment, "赵老师");

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // 102 is the uid of the person tapped, the same users row that the other-school test
        // copies; sid travels as a String extra, not a number.
        assertEquals(102, chat.getLongExtra(ChatListFragment.EXTRA_USER_ID, 0));
        assertEquals("1", chat.getStringExtra("sid"));

        // The left title switches back to chats, but the switch happens later, so the test waits
        // for the chat list to show before it checks that contacts is hidden.
        bar(activity).findViewById(R.id.tv_title_left).performClick();
        TestSupport.idleUntil(() -> ChatListFragment.getInstance().getView().isShown());
        assertFalse(fragment.getView().isShown());
        assertEquals(0, ContactBarFragment.selectedTab);
    }

    @Test
    public void theBarStillShowsAfterTheScreenIsRecreated() {
        TestSupport.signIn("teacher");
        openContactsTab(new Intent());

        // recreate() replaces the activity instance, so the bar is looked up again through
        // contacts.get() and not through the old reference.
        contacts.recreate();

        assertTrue(bar(contacts.get()).isShown());
    }

    @Test
    public void theOtherSchoolBookShowsEachPersonsSchool() {
        // The second school gets its sid from insert, which is then read back; the teacher row is
        // deep-copied so that the stored user 102 keeps its original school and name.
        JsonObject school = new JsonObject();
        school.addProperty("name", "示例第二小学");
        server.store.insert("schools", "sid", school);
        JsonObject teacher = server.store.find("users", "uid", 102).deepCopy();
        teacher.addProperty("sid", school.get("sid").getAsLong());
        teacher.addProperty("name", "钱老师");
        server.store.insert("users", "uid", teacher);
        TestSupport.signIn("teacher");

        // The otherSchool extra opens the other-school book, where each row also shows its school
        // name in brackets.
        openContactsTab(new Intent().putExtra("otherSchool", true));
        ContactsFragment fragment = ContactsFragment.getInstance();
        tap(fragment, "示例第二小学");
        // The test opens the added school and then its staff group, so the copied teacher's row
        // gets listed.
        tap(fragment, "教职工");

        View row = row(fragment, "钱老师");
        assertEquals("[示例第二小学]", ((TextView) row.findViewById(R.id.tv_chat_sname)).getText().toString());
    }

    @Test
    public void searchFindsContactsByNameAndOpensTheirChat() {
        TestSupport.signIn("teacher");
        ContactsActivity activity = openContactsTab(new Intent());
        ListView list = ContactsFragment.getInstance().getView().findViewById(R.id.lv_list);
        // Adapter position 0 is the search row; building it through getView gives a view whose
        // ll_search child can be clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_search).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchContactsActivity.class.getName(), next.getComponent().getClassName());
        // The search screen is built from the recorded intent, so it gets the same extras the real
        // start would carry.
        SearchContactsActivity search = Robolectric.buildActivity(SearchContactsActivity.class, next).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        // Setting the text filters at once, with no button press: this keyword leaves one result,
        // and clicking that result starts a screen with gid 2.
        keyword.setText("教师");
        ListView results = search.findViewById(R.id.lv_result);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals(2, shadowOf(search).getNextStartedActivity().getLongExtra("gid", 0));

        // A keyword that matches nothing empties the list and puts the not-found message in the
        // tips text.
        keyword.setText("没有这个人");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals("没有找到相关联系人", ((TextView) search.findViewById(R.id.tv_tips_text)).getText().toString());
    }

    @Test
    public void aParentWithoutAClassIsAskedToJoinOneInsteadOfLoading() {
        // parent2 is the account with no class: the fragment shows the join prompt, and the
        // loading layout is not shown.
        TestSupport.signIn("parent2");
        openContactsTab(new Intent());
        View root = ContactsFragment.getInstance().getView();

        assertEquals("请加入班级。", ((TextView) root.findViewById(R.id.tv_tips_text)).getText().toString());
        assertFalse(root.findViewById(R.id.rl_loading).isShown());
    }

    private ContactsActivity openContactsTab(Intent intent) {
        // The fragment's view appears after setup(), so the test waits for it before it clicks the
        // bar's right title to select contacts.
        contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
        ContactsActivity activity = contacts.get();
        TestSupport.idleUntil(() -> ContactsFragment.getInstance().getView() != null);
        bar(activity).findViewById(R.id.tv_title_right).performClick();
        ContactsFragment fragment = ContactsFragment.getInstance();
        // Loading counts as done once the adapter has rows or the loading layout is no longer
        // visible; the parent-without-class test relies on the second case, where the list stays
        // empty.
        TestSupport.idleUntil(() -> fragment.getView().isShown()
                && (fragment.adapter.getCount() > 0 || fragment.loadingLayout.getVisibility() != View.VISIBLE));
        return activity;
    }

    /** The chats / contacts switch. */
    private static View bar(ContactsActivity activity) {
        // The bar is the fragment held in fl_container; its view holds both title buttons.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
    }

    /** The row of the contact with that name, as the list draws it. */
    private static View row(ContactsFragment fragment, String name) {
        // The test waits until the name is listed and then computes its position again for the
        // draw; the adapter gets no view to reuse and no parent.
        TestSupport.idleUntil(() -> position(fragment, name) >= 0);
        return fragment.adapter.getView(position(fragment, name), null, null);
    }

    private static int position(ContactsFragment fragment, String name) {
        // The scan returns the first match, so when names repeat the earliest row wins; -1 means
        // the name is not listed yet.
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (name.equals(((ContactsPersonEntity) fragment.adapter.getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ContactsFragment fragment, String name) {
        row(fragment, name).performClick();
    }
}
