/*
 * Drives the leader chooser's search box. The text before each change is saved in lastKeyword, so
 * onTextChanged can detect the box going from empty to text and back. Emptying the box puts
 * schoolAdapter back on the list, and the first typed character swaps in searchAdapter. Every
 * other change reruns search with the new keyword. After each edit, the search button shows only
 * while the keyword is empty.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.belsatra.weixiao21325.controller.utils.StringUtils;

class LeaveSearchWatcher implements TextWatcher {
    final LeaveChooseLeaderActivity activity;

    LeaveSearchWatcher(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.lastKeyword = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = s.toString();
        // Deleting the last "a" gives s "" and lastKeyword "a", so the list returns to
        // schoolAdapter with no search. Empty text while lastKeyword is already "" falls to the
        // else branch and searches with "".
        if (TextUtils.isEmpty(s) && !activity.lastKeyword.equals("")) {
            activity.searchAdapter.keyword = "";
            activity.listView.setAdapter(activity.schoolAdapter);
            activity.searchEdit.requestFocus();
        } else {
            // Typing "a" into an empty box swaps in searchAdapter once; later keystrokes only
            // update the keyword and search again.
            if (activity.lastKeyword.equals("")) {
                activity.listView.setAdapter(activity.searchAdapter);
                activity.searchEdit.requestFocus();
            }
            activity.searchAdapter.keyword = s.toString();
            activity.search();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(StringUtils.isEmpty(activity.keyword)) {
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            activity.searchButton.setVisibility(View.GONE);
        }
    }
}
