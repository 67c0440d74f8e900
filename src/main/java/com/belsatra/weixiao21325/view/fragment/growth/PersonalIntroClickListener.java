/*
 * Opens the signature editor from the Me tab. The account held since construction supplies the
 * current signature text as "value". The editor is started for a result with request code 0, so
 * the result comes back to MeFragment.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.view.activity.me.EditPersonalIntroActivity;

/**
 * 我的 Tab -- 个性签名点击（进入编辑页编辑自己的个性签名）.
 */
class PersonalIntroClickListener implements View.OnClickListener {
    final MeFragment fragment;
    final AccountEntity account;

    PersonalIntroClickListener(MeFragment fragment, AccountEntity account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), EditPersonalIntroActivity.class);
        intent.putExtra("title", fragment.getString(R.string.personal_intro));
        intent.putExtra("field", "spacenote");
        // whatsUp is read at click time, so changes made to this same account object after
        // construction are still picked up.
        intent.putExtra("value", account.whatsUp);
        intent.putExtra("hint", fragment.getString(R.string.personal_intro_hint));
        fragment.startActivityForResult(intent, 0);
    }
}
