/*
 * Click handler tied to one ApplyEntity: a tap asks the owning ClassListFragment to load class
 * members for that entity's cid and id.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ApplyEntity;

class ApplyClickListener
implements View.OnClickListener
{
	final ClassListFragment listFragment;

	final ApplyEntity entity;

	ApplyClickListener(ClassListFragment listFragment, ApplyEntity entity)
	{
		this.listFragment = listFragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		listFragment.loadClassMembers(entity.cid, entity.id);
	}

}
