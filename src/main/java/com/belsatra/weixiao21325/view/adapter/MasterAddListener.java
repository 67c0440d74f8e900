/*
 * Opens a confirmation dialog for changing a member's admin role. It stores the dialog on the row
 * holder so MasterAddConfirmListener can dismiss it after the answer.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterAddListener implements View.OnClickListener {
    final ClassMasterAdapter adapter;

    final ClassMasterEntity entity;

    final ClassMasterAdapter.MasterViewHolder holder;

    MasterAddListener(ClassMasterAdapter adapter, ClassMasterEntity entity, ClassMasterAdapter.MasterViewHolder holder){
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String hint;
        // The prompt follows the entity's current grade, not which button was tapped: grade 9 asks
        // to remove admin status, any other grade asks to add it.
        if(entity.grade == 9){
            hint = adapter.context.getString(R.string.del_class_master);
        }else{
            hint = adapter.context.getString(R.string.add_class_master);
        }
        holder.dialog = DialogUtils.createMessageDialog(adapter.context, hint, adapter.context.getString(R.string.ok), adapter.context.getString(R.string.cancel), new MasterAddConfirmListener(this));
        holder.dialog.show();
    }
}
