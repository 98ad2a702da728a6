/*
 * Supplies store-name suggestions for a search field by filtering the fixed store array in
 * Constants.store. The filter keeps each store whose name contains the typed text, ignoring case.
 * publishResults then replaces resultList and redraws. Rows are single text views recycled through
 * a ViewHolder. The constructor casts its context, so it must be a BaseActivity.
 */
package com.briroza.codes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.briroza.codes.R;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.ui.BaseActivity;
import com.briroza.codes.utils.StringUtils;

import java.util.ArrayList;

public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {
	public ArrayList<String> resultList = new ArrayList<String>();
	private BaseActivity mContext;
	private String queryString = "";

	public SearchSuggestionAdapter(Context context) {
		mContext = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String result = resultList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.row_search_textview, parent, false);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.search_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTextView.setText(result);
		return convertView;
	}

	class ViewHolder {
		TextView mTextView;
	}

	@Override
	public String getItem(int index) {
		// index must fall within the current resultList, or get throws.
		return resultList == null ? null : resultList.get(index);
	}

	@Override
	public long getItemId(int i) {
		return 0;

	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// The matches are gathered on the filtering thread; resultList is replaced only in
				// publishResults, on the UI thread.
				ArrayList<String> suggestions = new ArrayList<String>();
				// An empty constraint yields an empty suggestion list, which clears the dropdown.
				if (!StringUtils.isNullOrEmpty(constraint.toString())) {
					ArrayList<String> stores = getAllStore();
					for (int i = 0; i < stores.size(); i++) {
						String result = stores.get(i).toLowerCase();
						// Both sides are lowercased. Typing "AZ" matches a store named "Amazon",
						// because "amazon".indexOf("az") is 2.
						if (result.indexOf(constraint.toString().toLowerCase()) > -1) {
							suggestions.add(stores.get(i));
						}
					}
				}
				filterResults.values = suggestions;
				filterResults.count = filterResults.values == null ? 0
						: filterResults.count;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The values set in performFiltering are always an ArrayList<String>, so this cast
				// holds. Filter runs publishResults on the UI thread, where the list view reads
				// resultList.
				resultList = (ArrayList<String>) results.values;
				notifyDataSetChanged();
			}
		};
		return filter;
	}

	/**
	 * Builds a fresh list on each call, in the array's order, so filtering never changes the store
	 * array itself.
	 */
	public ArrayList<String> getAllStore() {
		ArrayList<String> stores = new ArrayList<String>();
		for (int i = 0; i < Constants.store.length; i++) {
			stores.add(Constants.store[i]);
		}
		return stores;
	}
}
