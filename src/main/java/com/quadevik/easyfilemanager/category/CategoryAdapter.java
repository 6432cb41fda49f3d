/*
 * Feeds a list of CategoryItem rows to a ListView, one row per item, showing an icon, a title, a
 * file count and a total size. getView either inflates a new row with a fresh view holder or
 * reuses a recycled row and clears its holder. It then fills the four views and tags the row with
 * its item so a click handler can read the item back.
 */
package com.quadevik.easyfilemanager.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds CategoryItem elements, since getView casts each one. After setItems swaps the list,
	 * the caller must call notifyDataSetChanged.
	 */
	private ArrayList items;
	private Context context;
	
	public CategoryAdapter(Context context, ArrayList items){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < items.size() ?  items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list, a position past the end or a null element gives a null row instead of an
		// exception.
		if(items != null && position < items.size()){
			CategoryItem item = (CategoryItem)items.get(position);
			
			if(item != null){
				CategoryListItem itemView = null;
				CategoryListViewHolder holder = null;
				
				if(convertView == null){
					itemView = (CategoryListItem)inflater.inflate(R.layout.category_item, null);
					holder = new CategoryListViewHolder();
					holder.icon = (ImageView)itemView.findViewById(R.id.category_itemIcon);
					holder.title = (TextView)itemView.findViewById(R.id.category_itemTitle);
					holder.count = (TextView)itemView.findViewById(R.id.category_itemCount);
					holder.size = (TextView)itemView.findViewById(R.id.category_itemSize);
					
					itemView.setInfo(holder);
				}else{
					itemView = (CategoryListItem)convertView;
					holder = itemView.getInfo();
					// A recycled row still shows the previous item, so its views are cleared
					// before they are refilled.
					holder.reset();
				}
				
				holder.icon.setImageDrawable(item.getIcon());
				holder.title.setText(item.getTitle());
				holder.count.setText(item.getCountText());
				holder.size.setText(item.getSizeText());
				
				itemView.setTag(item);
				return itemView;
			}
		}
		return null;
	}
	
	public void setItems(ArrayList items){
		this.items = items;
	}
}
