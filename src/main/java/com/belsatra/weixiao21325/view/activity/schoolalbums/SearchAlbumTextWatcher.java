/*
 * Keeps the album search live. Only afterTextChanged acts: it passes the whole current text to
 * SearchAlbumActivity.filterAlbums, so typing, pasting and deleting all refilter from the full
 * string.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the album list again whenever the search text changes.
 */
class SearchAlbumTextWatcher implements TextWatcher {
    final SearchAlbumActivity activity;

    SearchAlbumTextWatcher(SearchAlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * The two callbacks that fire before and during a change are left empty; filtering waits until
     * the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterAlbums(s.toString());
    }
}
