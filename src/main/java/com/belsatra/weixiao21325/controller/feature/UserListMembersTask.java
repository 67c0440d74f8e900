/*
 * Loads stored profiles and attaches stored members to each group profile. It then posts the list
 * to the owner's cacheProfiles on the main looper. With nothing stored, it calls
 * WikiRequestManager.loadMore with null and never reaches cacheProfiles.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.ProfileStore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class UserListMembersTask implements Runnable
{
    final UserProfileCacheController owner;

    UserListMembersTask(UserProfileCacheController t)
    {
        owner = t;
    }

    @Override
    public void run()
    {
        ArrayList<UserProfileMiniEntity> arrayList = owner.contactsStore.loadProfiles();
        if (arrayList == null || arrayList.isEmpty())
            WikiRequestManager.getInstance().loadMore(null);
        else
        {
            // Members come from a new ProfileStore rather than the owner's profileStore field.
            ProfileStore profileStore = new ProfileStore();
            for (UserProfileMiniEntity temp : arrayList)
            {
                if (temp.gid > 0)
                {
                    temp.members = profileStore.loadMembers(temp.gid);
                }
            }

            final ArrayList<UserProfileMiniEntity> profiles = arrayList;
            // Posting to the main looper means cacheProfiles runs later on the main thread, not
            // inside this run call.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    owner.cacheProfiles(profiles, true);
                }
            });
        }
    }
}
