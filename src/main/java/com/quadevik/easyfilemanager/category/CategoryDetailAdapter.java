/*
 * Backs the category detail list, where each row shows a file's thumbnail, name, last-modified
 * time and size. getView recycles rows, tags each with its File and asks IconLoader for a
 * thumbnail, giving it the row's ThumbnailCallback, which posts later icons through handler.
 * setFiles only swaps the list, so a caller that wants the view redrawn has to notify the adapter
 * itself.
 */
package com.quadevik.easyfilemanager.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.icon.IconCallback;
import com.quadevik.easyfilemanager.icon.IconLoader;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CategoryDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private IconLoader thumbnailLoader;
	private ArrayList<File> files;
	/**
	 * Made by the no-argument constructor, so it is bound to the Looper of the thread that built
	 * the adapter, and ThumbnailCallback's posts run there.
	 */
	Handler handler;
	/**
	 * Unit labels in the order B, KB, MB, GB; the size loop in getView uses the index into this
	 * list as the power of 1024.
	 */
	private ArrayList<String> sizeUnits;
	private SimpleDateFormat dateFormat;
	private NumberFormat sizeFormat;

	public CategoryDetailAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.thumbnailLoader = IconLoader.getInstance(this.context);
		this.handler = new Handler();
		this.sizeUnits = new ArrayList<String>();
		this.sizeUnits.add(context.getResources().getString(R.string.size_B));
		this.sizeUnits.add(context.getResources().getString(R.string.size_KB));
		this.sizeUnits.add(context.getResources().getString(R.string.size_MB));
		this.sizeUnits.add(context.getResources().getString(R.string.size_GB));
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.sizeFormat = NumberFormat.getNumberInstance();
		this.sizeFormat.setMaximumFractionDigits(2);
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	@Override
	public Object getItem(int position) {
		return files == null || position >= files.size() ? null : files
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns null instead of a row when the list is missing, the position is past the end or
		// the entry is null.
		if (files == null || position >= files.size()) {
			return null;
		}
		File file = files.get(position);
		if (file == null) {
			return null;
		}
		CategoryDetailListItem item = null;
		CategoryViewHolder holder = null;

		if (convertView == null) {
			item = (CategoryDetailListItem) inflater.inflate(
					R.layout.category_detail_list_item, null);
			holder = new CategoryViewHolder();
			holder.thumbnail = (ImageView) item
					.findViewById(R.id.category_detail_list_item_thumbnail);
			holder.nameView = (TextView) item
					.findViewById(R.id.category_detail_list_item_file_name);
			holder.sizeView = (TextView) item
					.findViewById(R.id.category_detail_list_file_item_file_size);
			holder.dateView = (TextView) item
					.findViewById(R.id.category_detail_list_file_item_file_date);
			item.setHolder(holder);
		} else {
			item = (CategoryDetailListItem) convertView;
			holder = item.getHolder();
			holder.clear();
		}

		// The tag records which file the row shows now; ThumbnailUpdater compares it with the
		// loaded file and drops icons meant for a row since reused.
		item.setTag(file);

		// Get the icon callback
		IconCallback callback = item.getCallback();
		// One callback per row, made on first use and kept through recycling, because it is tied
		// to the row, not to a file.
		if (callback == null) {
			callback = new ThumbnailCallback(this, item);
			item.setCallback(callback);
		}
		Drawable thumbnail = thumbnailLoader != null ? thumbnailLoader
				.loadIcon(file, callback) : null;
		holder.thumbnail.setImageDrawable(thumbnail);
		holder.nameView.setText(file.getName());
		holder.dateView.setText(dateFormat.format(file.lastModified()));
		if (file.isDirectory()) {
			holder.sizeView.setText(null);
		} else {
			double fileSize = file.length();
			int index = 0;
			int upper = this.sizeUnits.size();
			// Divides by 1024 while above 1024 and a larger unit remains. 5,000,000 bytes gives
			// 4,882.8, then 4.768 at index 2, shown as 4.77 with the MB label; 1024 itself stays
			// in B, and sizes past GB stay in GB.
			while (fileSize > 1024 && index <= upper - 2) {
				fileSize /= 1024;
				index++;
			}
			holder.sizeView.setText(sizeFormat.format(fileSize)
					+ sizeUnits.get(index));
		}
		return item;
	}

	public void setFiles(ArrayList<File> files) {
		this.files = files;
	}

}
