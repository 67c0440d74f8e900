/*
 * Forwards a tap on a member's avatar to the owning adapter's selectCallback, passing that member.
 * The callback is read at click time, so one set after binding still applies; without a callback
 * the tap is ignored.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassMemberEntity;

class ClassMemberClickListener implements View.OnClickListener {

    final ClassMemberAdapter2 adapter;
    final ClassMemberEntity member;

    ClassMemberClickListener(ClassMemberAdapter2 adapter, ClassMemberEntity member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectCallback != null) {
            adapter.selectCallback.onCallback(member);
        }
    }

}
