/*
 * Contact picker list with alphabetical section headers and a checkbox per contact. Contacts who
 * are already group members are shown checked with a green style and cannot be unticked. The talk
 * ids of other ticked contacts collect in mPos, and each change posts a what-0 message carrying
 * the current count to the handler. A row shows its letter header only when it is the first row
 * with that initial, so contacts must be grouped by sort letter.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PickContactAdapter extends BaseAdapter implements SectionIndexer {
	private List<ContactModel> list = null;
	private LayoutInflater inflater;
	//是否已有群成员
	private boolean isExist;
	//现在的成员
	private List<String> existMembers;
	//被选中的id
	public List<String> mPos;
	//选中数量变化时通知
	private Handler handler;

	public PickContactAdapter(Context context, List<ContactModel> list, Handler handler,
							  boolean isExist, List<String> members) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mPos = new ArrayList<String>();
		this.handler = handler;
		this.isExist = isExist;
		this.existMembers = members;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<ContactModel> list) {
		// Replaces the data without clearing mPos, so ids picked earlier stay selected.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		// A recycled view that was given the green member style is discarded unless this row is
		// also a member. The green button drawable is never reset on rebind, so reusing it would
		// show a normal contact as a member.
		if (view != null && ((ViewHolder) view.getTag()).green
				&& !(isExist && existMembers.contains(list.get(position).getTalkId()))) {
			view = null;
		}
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_pick_contact, null);
			x.view().inject(holder,view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ContactModel mContent = list.get(position);
		// The section is the character code of the first sort letter. For example, "A" gives 65.
		int section = getSectionForPosition(position);

		// Only the first row of a letter group shows the header. For example, with sort letters A,
		// A, B, rows 0 and 2 show headers.
		if (position == getPositionForSection(section)) {
			holder.item_tvLetter.setVisibility(View.VISIBLE);
			holder.item_tvLetter.setText(mContent.getSortLetters());
		} else {
			holder.item_tvLetter.setVisibility(View.GONE);
		}
		ImageLoaderUtils.newInstance().displayRound(mContent.getHeadImg(), holder.item_ivIcon, R.drawable.img_hx_icon_single);
		holder.item_tvName.setText(mContent.getTeacherName());
		holder.item_tvRole.setText(mContent.getRoleName());

		final CheckBox cb = holder.item_cb;
		//是否是当前成员
		if (isExist) {
			if (existMembers.contains(mContent.getTalkId())){
				cb.setButtonDrawable(R.drawable.selector_cb_green);
				holder.green = true;
				cb.setChecked(true);
			} else {
				// For non-members, the model's checked flag restores the state after recycling.
				cb.setChecked(mContent.isChecked());
			}
		} else {
			cb.setChecked(mContent.isChecked());
		}

		// A new listener is set on every bind, so it captures this row's position and model.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click on a member cannot uncheck it, because the box is set back to checked.
				if (isExist && existMembers.contains(mContent.getTalkId())) {	//当前群成员
					cb.setChecked(true);
				} else {		//可选联系人
					// The model keeps the new state so that a redrawn row shows the same tick.
					mContent.setChecked(cb.isChecked());
					if (cb.isChecked()) {
						mPos.add(list.get(position).getTalkId());
					} else {
						// The argument is a String, so List.remove(Object) runs and deletes the
						// first matching id, not an index.
						mPos.remove(list.get(position).getTalkId());
					}

					int number = 0;
					if (mPos != null) {
						number = mPos.size();
					}

					// The count travels as msg.obj, boxed as an Integer.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = number;
					handler.sendMessage(msg);
				}
				
			}
		});

		return view;

	}

	/**
	 * green records that this holder's checkbox carries the member drawable.
	 */
	final static class ViewHolder {
		@ViewInject(R.id.item_tvLetter)
		TextView item_tvLetter;		//首字母
		@ViewInject(R.id.item_ivIcon)
		ImageView item_ivIcon;		//头像
		@ViewInject(R.id.item_cb)
		CheckBox item_cb;			//选择框
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;		//姓名
		@ViewInject(R.id.item_tvRole)
		TextView item_tvRole;		//角色
		boolean green;				//已使用绿色选择框样式
		
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort character, without changing its case.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan that returns the first index whose uppercased initial equals the section
		// code, or -1 if none matches. For example, with letters B, A, A and section 65, it
		// returns 1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied. getView calls the two position methods directly.
		return null;
	}
}
