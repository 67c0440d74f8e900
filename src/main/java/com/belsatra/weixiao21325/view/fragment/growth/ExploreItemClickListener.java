/*
 * Passes a tapped list item to the fragment's openModule when that item is a module entity.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;

/**
 * A tap on an explore module opens it.
 */
class ExploreItemClickListener implements AdapterView.OnItemClickListener {
	final ExploreFragment2 fragment;

	ExploreItemClickListener(ExploreFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any item that is not an ExploreModuleEntity, null included, fails the instanceof check
		// and is ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ExploreModuleEntity) {
			fragment.openModule((ExploreModuleEntity) item);
		}
	}
}
