/*
 * Receives the credit-rules response that MeFragment.loadCreditRules requests, stores its credit
 * in the user session, and redraws the fragment's menu list.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CreditRulesEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class CreditRulesCallback implements ResultCallback {
    final MeFragment fragment;

    CreditRulesCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback(Object responseEntityObject) {
        // A null response leaves the stored credit unchanged. menuAdapter is built in
        // initListView, which onCreateView runs after starting this request, so it can still be
        // null here.
        if (responseEntityObject != null) {
            CreditRulesEntity rulesEntity = (CreditRulesEntity) responseEntityObject;
            UserSession.getInstance().setCredit(rulesEntity.credit);
            if (fragment.menuAdapter != null) {
                fragment.menuAdapter.notifyDataSetChanged();
            }
        }
    }
}
