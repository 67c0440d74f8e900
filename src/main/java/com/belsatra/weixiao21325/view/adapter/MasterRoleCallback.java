/*
 * Applies the server's answer to a role change started by ClassMasterAdapter.updateMasterRole.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class MasterRoleCallback implements ResultCallback {
    final ClassMasterAdapter adapter;

    final int roleCode;

    final ClassMasterEntity entity;

    MasterRoleCallback(ClassMasterAdapter adapter, int role, ClassMasterEntity entity){
        this.adapter = adapter;
        this.roleCode = role;
        this.entity = entity;
    }

    @Override
    public void onCallback(Object result) {
        // Dismissed first, so the loading dialog closes on every outcome, including a null result.
        adapter.progressDialog.dismiss();
        // A null result is reported as a network or server error; a non-null result of another
        // type shows nothing.
        if(result != null){
            if(result instanceof ResultEntity){
                ResultEntity resultEntity = (ResultEntity) result;
                // Only a successful result changes the grade: role 1 sets grade 9 and any other
                // role sets grade 0, each with its own statistics event. The adapter is then
                // marked changed and redrawn, and the server's message is shown whether or not the
                // change succeeded.
                if(resultEntity.isResult()){
                    if(roleCode == 1){
                        entity.grade = 9;
                        StatisticsManager.getInstance().onEvent(8011);
                    }else{
                        entity.grade = 0;
                        StatisticsManager.getInstance().onEvent(8012);
                    }
                    adapter.changed = true;
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.show(resultEntity.getMessage());
            }
        }else{
            ToastUtils.showRes(R.string.network_or_server_error);
        }
    }
}
