/*
 * Hosts the growth main screen as a single GrowthMainFragment in the R.id.fragment container. The
 * activity only makes sure one such fragment exists, and when it is destroyed it tears down that
 * fragment's receiver.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseFragmentActivity;
import com.belsatra.weixiao21325.view.fragment.growth.GrowthMainFragment;

public class GrowthMainV2Activity extends BaseFragmentActivity {
	private GrowthMainFragment contentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth_main_version_two);
		initViews();
		addFragment();
	}
	private void initViews() {
	}

	private void addFragment(){
		// The fragment already in the container is kept as a reference so that onDestroy can clean
		// it up.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof GrowthMainFragment) {
			contentFragment = (GrowthMainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
			return;
		}
		contentFragment = new GrowthMainFragment();

		// A recreated activity reuses the restored fragment; otherwise a new instance is added.
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment, contentFragment).commit();

	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Cleanup runs only when a fragment reference exists. It unregisters the fragment's
        // data-change receiver and then calls the static destroy on the class.
        if(contentFragment!=null){
            contentFragment.unRegisterDataChangeReceiver();
            GrowthMainFragment.destroy();
        }
    }
}
