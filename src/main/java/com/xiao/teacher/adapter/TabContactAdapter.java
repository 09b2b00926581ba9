/*
 * Lists teachers with avatar, name and role, and shows a letter header on the first row of each
 * sort letter. The header test uses the SectionIndexer methods, which scan the list by each row's
 * sort letter, so rows sharing a letter must sit together to get one header per letter.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ContactModel;
import com.xiao.teacher.util.ImageLoaderUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通讯录老师列表: teachers sorted by the first letter of their pinyin, a letter header above the
 * first teacher of each letter.
 */
public class TabContactAdapter extends BaseAdapter implements SectionIndexer {
	private List<ContactModel> list;
	private LayoutInflater inflater;

	public TabContactAdapter(Context context, List<ContactModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<ContactModel> list) {
		// Swaps in the new list reference and redraws; later edits to that list reach the view on
		// the next notify.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_tab_contact, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ContactModel item = list.get(position);
		// A row gets the header only if it is the first whose upper-cased letter equals its own
		// letter: with letters A, A, B, rows 0 and 2 show A and B and row 1 hides its header.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.item_tvLetter.setVisibility(View.VISIBLE);
			holder.item_tvLetter.setText(item.getSortLetters());
		} else {
			holder.item_tvLetter.setVisibility(View.GONE);
		}
		ImageLoaderUtils.newInstance().displayRound(item.getHeadImg(), holder.item_ivIcon, R.drawable.img_hx_icon_single);
		holder.item_tvName.setText(item.getTeacherName());
		holder.item_tvRole.setText(item.getRoleName());
		return view;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_tvLetter)
		TextView item_tvLetter;
		@ViewInject(R.id.item_ivIcon)
		ImageView item_ivIcon;
		@ViewInject(R.id.item_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_tvRole)
		TextView item_tvRole;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the row's first sort letter, so 'A' gives 65.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置, -1 when no teacher has it
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, so each header check costs up to one pass over the list.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
