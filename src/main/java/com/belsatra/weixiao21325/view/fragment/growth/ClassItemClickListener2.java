/*
 * Opens MyClassDetailActivity for a tapped row of the class list, passing the class's tagid as
 * "cid" and its tagname as "className".
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.MyClassEntity;
import com.belsatra.weixiao21325.view.activity.classes.MyClassDetailActivity;

class ClassItemClickListener2
implements AdapterView.OnItemClickListener
{
	final ClassListFragment listFragment;

	ClassItemClickListener2(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item is looked up by the row id rather than the position, so the adapter's ids must
		// equal item indexes; a null item is ignored.
		MyClassEntity class_ = (MyClassEntity) listFragment.adapter.getItem((int) id);
		if (class_ != null) {
			Intent intent = new Intent(listFragment.getActivity(), MyClassDetailActivity.class);
			intent.putExtra("cid", class_.tagid);
			intent.putExtra("className", class_.tagname);
			listFragment.startActivity(intent);
		}
	}
}
