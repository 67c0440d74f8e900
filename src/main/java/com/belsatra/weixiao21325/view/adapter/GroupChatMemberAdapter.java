/*
 * Lays out group chat members four to a row, each row filling up to four slots from the member
 * list. getView resets every slot's views, then picks an add, remove, blank or avatar-and-name
 * look for each slot from the member's iconType, and in select mode adds a remove icon over
 * ordinary members other than the signed-in user. Each slot gets a new click listener holding its
 * member and the row's base index. The listener reads selectMode, selectListener and callback from
 * this adapter when clicked, so changes to these apply to rows already drawn.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GroupChatMemberEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;

public class GroupChatMemberAdapter extends BaseAdapter{
	/**
	 * Backing list, held by reference and not copied; slot k of row r shows members.get(r*4 + k).
	 */
	private ArrayList<GroupChatMemberEntity> members;
	/**
	 * Receives the tapped member when selectMode is false; the slot listeners read it at click
	 * time.
	 */
	ResultCallback callback;
	/**
	 * Receives the tapped member and its list index when selectMode is true.
	 */
	OnMemberSelectListener selectListener;
	/**
	 * Controls both the overlay drawn in getView and which of the two listeners a slot click goes
	 * to.
	 */
	boolean selectMode;
	private Context context;
	private LayoutInflater inflater;
	
	public GroupChatMemberAdapter(ArrayList<GroupChatMemberEntity> members, Context context) {
		this.members = members;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces only the reference; rows already drawn keep their old contents until the adapter
	 * redraws, for example through notifyDataSetChanged.
	 */
	public void setMembers (ArrayList<GroupChatMemberEntity> members) {
		this.members = members;
	}
	
	public void setSelectMode (boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}
	
	public void setSelectListener(OnMemberSelectListener l) {
		this.selectListener = l;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives no rows, so no row needs to be drawn from it.
		if(members == null || members.isEmpty()) {
			return 0;
		} else {
			// four members per row
			return (members.size()+3)/4;
		}
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; members reach callers through the slot listeners instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row view inflates the layout and caches its child lookups in a
		// ViewHolder on the tag; recycled views reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root's layout_ attributes have no parent to apply
			// to.
			convertView = inflater.inflate(R.layout.item_group_chat_setting, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Everything is hidden first because a recycled row keeps whatever visibility its last row
		// set; slots without a member stay INVISIBLE rather than GONE so the remaining slots keep
		// their places.
		holder.layoutFirst.setVisibility(View.INVISIBLE);
		holder.layoutSecond.setVisibility(View.INVISIBLE);
		holder.layoutThird.setVisibility(View.INVISIBLE);
		holder.layoutFourth.setVisibility(View.INVISIBLE);
		holder.avatarFirst.setVisibility(View.GONE);
		holder.avatarSecond.setVisibility(View.GONE);
		holder.avatarThird.setVisibility(View.GONE);
		holder.avatarFourth.setVisibility(View.GONE);
		holder.addFirst.setVisibility(View.GONE);
		holder.addSecond.setVisibility(View.GONE);
		holder.addThird.setVisibility(View.GONE);
		holder.addFourth.setVisibility(View.GONE);
		holder.removeFirst.setVisibility(View.GONE);
		holder.removeSecond.setVisibility(View.GONE);
		holder.removeThird.setVisibility(View.GONE);
		holder.removeFourth.setVisibility(View.GONE);
		holder.blankFirst.setVisibility(View.GONE);
		holder.blankSecond.setVisibility(View.GONE);
		holder.blankThird.setVisibility(View.GONE);
		holder.blankFourth.setVisibility(View.GONE);
		holder.removeIconFirst.setVisibility(View.GONE);
		holder.removeIconSecond.setVisibility(View.GONE);
		holder.removeIconThird.setVisibility(View.GONE);
		holder.removeIconFourth.setVisibility(View.GONE);
		holder.nameFirst.setVisibility(View.GONE);
		holder.nameSecond.setVisibility(View.GONE);
		holder.nameThird.setVisibility(View.GONE);
		holder.nameFourth.setVisibility(View.GONE);
		
		GroupChatMemberEntity first;
		GroupChatMemberEntity second = null;
		GroupChatMemberEntity third = null;
		GroupChatMemberEntity fourth = null;
		
		// The first slot always has a member, because getCount only counts rows that start inside
		// the list; its listener gets base index position*4.
		first = members.get(position*4);
		holder.layoutFirst.setVisibility(View.VISIBLE);
		holder.layoutFirst.setOnClickListener(new FirstSlotClickListener(this, first, position*4));
		// iconType 1 shows the add image, 2 the remove image, 3 a blank image with no name, and
		// any other value the avatar and name; the name text is cleared for 1 and 2 because a
		// recycled row may still hold an old name.
		if (first.iconType == 1) {
			holder.addFirst.setVisibility(View.VISIBLE);
			holder.nameFirst.setVisibility(View.VISIBLE);
			holder.nameFirst.setText("");
		} else if (first.iconType == 2) {
			holder.removeFirst.setVisibility(View.VISIBLE);
			holder.nameFirst.setVisibility(View.VISIBLE);
			holder.nameFirst.setText("");
		} else if (first.iconType == 3) {
			holder.blankFirst.setVisibility(View.VISIBLE);
		} else {
			holder.avatarFirst.setVisibility(View.VISIBLE);
			holder.nameFirst.setVisibility(View.VISIBLE);
			SessionUtils.loadAvatarUrl(context, holder.avatarFirst, first.avatar);
			holder.nameFirst.setText(first.name);
		}
		
		// Later slots are filled only if the list reaches them; each listener gets the same base
		// index position*4 and adds its own offset of 1, 2 or 3. Example: with 6 members, row 1
		// fills indexes 4 and 5 and leaves slots three and four invisible.
		if (members.size()>position*4+1) {
			second = members.get(position*4+1);
			holder.layoutSecond.setVisibility(View.VISIBLE);
			holder.layoutSecond.setOnClickListener(new SecondSlotClickListener(this, second, position*4));
			if (second.iconType == 1) {
				holder.addSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setText("");
			} else if (second.iconType == 2) {
				holder.removeSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setText("");
			} else if (second.iconType == 3) {
				holder.blankSecond.setVisibility(View.VISIBLE);
			} else {
				holder.avatarSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setVisibility(View.VISIBLE);
				SessionUtils.loadAvatarUrl(context, holder.avatarSecond, second.avatar);
				holder.nameSecond.setText(second.name);
			}
		}
		
		if (members.size() > position*4+2) {
			third = members.get(position*4+2);
			holder.layoutThird.setVisibility(View.VISIBLE);
			holder.layoutThird.setOnClickListener(new ThirdSlotClickListener(this, third, position*4));
			if (third.iconType == 1) {
				holder.addThird.setVisibility(View.VISIBLE);
				holder.nameThird.setVisibility(View.VISIBLE);
				holder.nameThird.setText("");
			} else if (third.iconType == 2) {
				holder.removeThird.setVisibility(View.VISIBLE);
				holder.nameThird.setVisibility(View.VISIBLE);
				holder.nameThird.setText("");
			} else if (third.iconType == 3) {
				holder.blankThird.setVisibility(View.VISIBLE);
			} else {
				holder.avatarThird.setVisibility(View.VISIBLE);
				holder.nameThird.setVisibility(View.VISIBLE);
				SessionUtils.loadAvatarUrl(context, holder.avatarThird, third.avatar);
				holder.nameThird.setText(third.name);
			}
		}
		
		if (members.size() > position*4+3) {
			fourth = members.get(position*4+3);
			holder.layoutFourth.setVisibility(View.VISIBLE);
			holder.layoutFourth.setOnClickListener(new FourthSlotClickListener(this, fourth, position*4));
			if (fourth.iconType == 1) {
				holder.addFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setText("");
			} else if (fourth.iconType == 2) {
				holder.removeFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setText("");
			} else if (fourth.iconType == 3) {
				holder.blankFourth.setVisibility(View.VISIBLE);
			} else {
				holder.avatarFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setVisibility(View.VISIBLE);
				SessionUtils.loadAvatarUrl(context, holder.avatarFourth, fourth.avatar);
				holder.nameFourth.setText(fourth.name);
			}
		}
		
		// In select mode every slot gets an overlay: a member with iconType 0 whose uid differs
		// from the signed-in user's shows the remove icon and its name, and every other case,
		// including empty slots, shows the blank image. An iconType outside 0 to 3 still draws an
		// avatar above but counts as not removable here.
		if (selectMode) {
			if (first != null && first.iconType == 0 && first.uid != UserSession.getInstance().getUid()) {
				holder.removeIconFirst.setVisibility(View.VISIBLE);
				holder.nameFirst.setText(first.name);
			} else {
				holder.blankFirst.setVisibility(View.VISIBLE);
			}
			
			if (second != null && second.iconType == 0 && second.uid != UserSession.getInstance().getUid()) {
				holder.removeIconSecond.setVisibility(View.VISIBLE);
				holder.nameSecond.setText(second.name);
			} else {
				holder.blankSecond.setVisibility(View.VISIBLE);
			}
			
			if (third != null && third.iconType == 0 && third.uid != UserSession.getInstance().getUid()) {
				holder.removeIconThird.setVisibility(View.VISIBLE);
				holder.nameThird.setText(third.name);
			} else {
				holder.blankThird.setVisibility(View.VISIBLE);
			}
			
			if (fourth != null && fourth.iconType == 0 && fourth.uid != UserSession.getInstance().getUid()) {
				holder.removeIconFourth.setVisibility(View.VISIBLE);
				holder.nameFourth.setText(fourth.name);
			} else {
				holder.blankFourth.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the 28 child views of one row, one per role per slot, found once in bindViews so
	 * getView avoids repeated lookups.
	 */
	class ViewHolder {
		private LinearLayout layoutFirst;
		private LinearLayout layoutSecond;
		private LinearLayout layoutThird;
		private LinearLayout layoutFourth;
		private ImageView avatarFirst;
		private ImageView avatarSecond;
		private ImageView avatarThird;
		private ImageView avatarFourth;
		private ImageView addFirst;
		private ImageView addSecond;
		private ImageView addThird;
		private ImageView addFourth;
		private ImageView removeFirst;
		private ImageView removeSecond;
		private ImageView removeThird;
		private ImageView removeFourth;
		private ImageView blankFirst;
		private ImageView blankSecond;
		private ImageView blankThird;
		private ImageView blankFourth;
		private ImageView removeIconFirst;
		private ImageView removeIconSecond;
		private ImageView removeIconThird;
		private ImageView removeIconFourth;
		private TextView nameFirst;
		private TextView nameSecond;
		private TextView nameThird;
		private TextView nameFourth;
		
		/**
		 * Runs once on a newly inflated row before it is tagged; each cast requires the view with
		 * that id in the layout to be of the listed widget type.
		 */
		public void bindViews(View view) {
			layoutFirst = (LinearLayout) view.findViewById(R.id.ll_first);
			layoutSecond = (LinearLayout) view.findViewById(R.id.ll_second);
			layoutThird = (LinearLayout) view.findViewById(R.id.ll_third);
			layoutFourth = (LinearLayout) view.findViewById(R.id.ll_fourth);
					
			avatarFirst = (ImageView) view.findViewById(R.id.iv_avatar_first);
			avatarSecond = (ImageView) view.findViewById(R.id.iv_avatar_second);
			avatarThird = (ImageView) view.findViewById(R.id.iv_avatar_third);
			avatarFourth = (ImageView) view.findViewById(R.id.iv_avatar_fourth);
					
			addFirst = (ImageView) view.findViewById(R.id.iv_add_first);
			addSecond = (ImageView) view.findViewById(R.id.iv_add_second);
			addThird = (ImageView) view.findViewById(R.id.iv_add_third);
			addFourth = (ImageView) view.findViewById(R.id.iv_add_fourth);
			
			removeFirst = (ImageView) view.findViewById(R.id.iv_remove_first);
			removeSecond = (ImageView) view.findViewById(R.id.iv_remove_second);
			removeThird = (ImageView) view.findViewById(R.id.iv_remove_third);
			removeFourth = (ImageView) view.findViewById(R.id.iv_remove_fourth);
			
			blankFirst = (ImageView) view.findViewById(R.id.iv_blank_first);
			blankSecond = (ImageView) view.findViewById(R.id.iv_blank_second);
			blankThird = (ImageView) view.findViewById(R.id.iv_blank_third);
			blankFourth = (ImageView) view.findViewById(R.id.iv_blank_fourth);
			
			removeIconFirst = (ImageView) view.findViewById(R.id.iv_remove_icon_first);
			removeIconSecond = (ImageView) view.findViewById(R.id.iv_remove_icon_second);
			removeIconThird = (ImageView) view.findViewById(R.id.iv_remove_icon_third);
			removeIconFourth = (ImageView) view.findViewById(R.id.iv_remove_icon_fourth);
			
			nameFirst = (TextView) view.findViewById(R.id.tv_name_first);
			nameSecond = (TextView) view.findViewById(R.id.tv_name_second);
			nameThird = (TextView) view.findViewById(R.id.tv_name_third);
			nameFourth = (TextView) view.findViewById(R.id.tv_name_fourth);
		}
	}
	
	/**
	 * Gets the tapped member and its index in the member list; the slot listeners call it only in
	 * select mode.
	 */
	public interface OnMemberSelectListener {
		public void onMemberSelect(GroupChatMemberEntity entity, int position);
	}
}
