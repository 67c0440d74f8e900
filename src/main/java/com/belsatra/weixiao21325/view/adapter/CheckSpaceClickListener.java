/*
 * Opens the growth-space screen chosen by the row index and forwards the adapter's class id,
 * number and row title as Intent extras.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.growthspace.BodyListActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.FootprintsActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.PhysicalListActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.TotalScoreListActivity;

class CheckSpaceClickListener implements View.OnClickListener {
    final CheckSpaceAdapter adapter;
    final int index;

    CheckSpaceClickListener(CheckSpaceAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Indexes 0 to 3 map to the total-score, physical, body and footprints lists, matching the
        // icon order in CheckSpaceAdapter.getView.
        if(index == 0){
            intent = new Intent(adapter.context,TotalScoreListActivity.class);
        }else if(index == 1){
            intent = new Intent(adapter.context,PhysicalListActivity.class);
        }else if(index == 2){
            intent = new Intent(adapter.context,BodyListActivity.class);
        }else if(index == 3){
            intent = new Intent(adapter.context,FootprintsActivity.class);
        }

        // The title comes from the same index in the adapter's titles, so the opened screen gets
        // the row's own label.
        intent.putExtra("cid",adapter.classId);
        intent.putExtra("number",adapter.number);
        intent.putExtra("title",adapter.titles[index]);


        adapter.context.startActivity(intent);
    }
}
