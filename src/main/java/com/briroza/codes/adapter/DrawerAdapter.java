/*
 * Supplies the navigation drawer with one text row for each label in Constants.drawerMenuOptions,
 * and uses the position itself as the row id.
 */
package com.briroza.codes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briroza.codes.R;
import com.briroza.codes.constant.Constants;

/**
 * The drawer's rows, one for each of Constants.drawerMenuOptions.
 */
public class DrawerAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return Constants.drawerMenuOptions.length;
	}

	@Override
	public String getItem(int position) {
		return Constants.drawerMenuOptions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only its text is reset. A new row is inflated without
		// attaching it, because the list attaches it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.row_search_textview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_text_view))
				.setText(getItem(position));
		return convertView;
	}
}
