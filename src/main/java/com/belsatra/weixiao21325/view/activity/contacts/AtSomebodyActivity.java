/*
 * Builds a GroupChatMemberAdapter over the shared members list and fetches the group's profile for
 * "gid" through UserProfileCacheController. showMembers refills the list from that answer, leaving
 * out the signed-in user. The adapter's callback turns the tapped member into the RESULT_OK intent
 * and closes the screen.
 */
package com.belsatra.weixiao21325.view.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GroupChatMemberEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.GroupChatMemberAdapter;

import java.util.ArrayList;

/**
 * Picks the member of group "gid" to mention after "@": the other members are shown, and the one
 * tapped is returned as the result ("uid", "name").
 */
public class AtSomebodyActivity extends BaseActivity {

    private long gid;
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place instead of being
     * replaced.
     */
    final ArrayList<GroupChatMemberEntity> members = new ArrayList<GroupChatMemberEntity>();
    private GroupChatMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_somebody);
        updateSubTitleBar("选择提醒的人", -1, null);
        gid = getIntent().getLongExtra("gid", 0);

        ListView listView = (ListView) findViewById(R.id.lv_members);
        adapter = new GroupChatMemberAdapter(members, this);
        adapter.setCallback(new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                // The adapter's callback is expected to pass the tapped GroupChatMemberEntity.
                GroupChatMemberEntity member = (GroupChatMemberEntity) data;
                Intent intent = new Intent();
                intent.putExtra("uid", member.uid);
                intent.putExtra("name", member.name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);

        // The answer, whatever its type, goes to showMembers.
        UserProfileCacheController.getInstance().fetchProfile(0, gid, null, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                showMembers(data);
            }
        });
    }

    final void showMembers(Object data) {
        // Clearing first keeps a repeated callback from adding duplicate members.
        members.clear();
        if (data instanceof UserProfileMiniEntity && ((UserProfileMiniEntity) data).members != null) {
            long me = UserSession.getInstance().getUid();
            for (UserProfileMiniEntity profile : ((UserProfileMiniEntity) data).members) {
                // Leaves out the signed-in user, so only others can be mentioned.
                if (profile.uid != me) {
                    GroupChatMemberEntity member = new GroupChatMemberEntity();
                    member.uid = profile.uid;
                    member.name = profile.name;
                    member.avatar = profile.avatar;
                    members.add(member);
                }
            }
        } else if (data == null) {
            showTipsView(getString(R.string.network_or_server_error));
        }
        adapter.notifyDataSetChanged();
        // A non-null answer with no one else in it shows the "no other members" tip: a group
        // holding only the current user gives an empty list and this tip.
        if (data != null && members.isEmpty()) {
            showTipsView("群里没有其他成员");
        }
    }
}
