/*
 * Writes one profile through the owner's contactsStore and, for group profiles (gid above zero),
 * rewrites the group's stored member list in the owner's profileStore.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;

class GroupMembersSaveTask implements Runnable
{
    final UserProfileCacheController owner;
    final UserProfileMiniEntity entity;

    GroupMembersSaveTask(UserProfileCacheController t, UserProfileMiniEntity p)
    {
        owner = t;
        entity = p;
    }

    @Override
    public void run()
    {
        owner.contactsStore.saveProfile(entity);
        // A null members list leaves stored members untouched. An empty non-null list clears them,
        // because the delete runs before the save.
        if (entity.gid > 0 && entity.members != null)
        {
            owner.profileStore.deleteMembers(entity.gid);
            owner.profileStore.saveMembers(entity.members, entity.gid);
        }
    }
}
