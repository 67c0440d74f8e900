package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.fragment.ClassDetailFragment;

/**
 * The page of one of the user's classes ("cid", "className"), opened from the class list: the
 * class page of ClassDetailFragment on a screen of its own.
 */
public class MyClassDetailActivity extends BaseActivity {

	ClassDetailFragment classDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The root is inflated by hand so that the same view can be handed to the fragment through
		// setRootView.
		View root = LayoutInflater.from(this).inflate(R.layout.activity_my_class_detail, null);
		setContentView(root);

		// The fragment is never attached through a FragmentManager. It is driven by hand (setup,
		// root view, start, load) and released in onDestroy.
		classDetail = new ClassDetailFragment();
		classDetail.setupWithName(this, false, intent.getLongExtra("cid", 0), intent.getStringExtra("className"));
		classDetail.setRootView(root);
		classDetail.start();
		classDetail.loadClassDetail(false);
	}

	@Override
	protected void onDestroy() {
		// The fragment is released before the activity's own teardown.
		classDetail.release();
		super.onDestroy();
	}
}
