package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * The school page's module pager, five module icons a page (ModuleGridAdapter); a tapped module
 * goes to the module callback.
 */
public class SchoolModulePagerAdapter extends ModuleGridAdapter {

    public SchoolModulePagerAdapter(Context context) {
        super(context);
    }

    /**
     * The callback that receives the tapped module; it is passed straight to
     * ModuleGridAdapter.setCallback.
     */
    public void setModuleCallback(ResultCallback callback) {
        setCallback(callback);
    }
}
