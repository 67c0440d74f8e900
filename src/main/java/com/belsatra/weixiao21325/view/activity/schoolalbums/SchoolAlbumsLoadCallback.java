/*
 * Receives the school album list for SchoolAlbumsActivity. A SchoolAlbumsEntity is stored in
 * albumsEntity, which the search listener later reads, and is then shown. For a ResultEntity its
 * message goes to the tips view; for any other result the network error text does.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsEntity;

class SchoolAlbumsLoadCallback implements ResultCallback {
    final SchoolAlbumsActivity activity;

    SchoolAlbumsLoadCallback(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onCallback(Object result) {
        if (result instanceof SchoolAlbumsEntity) {
            activity.albumsEntity = (SchoolAlbumsEntity) result;
            activity.showAlbums();
        } else if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            activity.showTipsView(resultEntity.getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
        // The loading layout is hidden on every path, after the content or tips are in place.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
