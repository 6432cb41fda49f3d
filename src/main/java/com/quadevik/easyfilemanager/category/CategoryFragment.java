/*
 * Keeps one file list per category in a sparse map keyed by category type 1 to 6, and shows each
 * list as a count and a readable size on the matching category row. Results reach the fragment
 * through onResult. The category list and the file list share the screen: openCategory and
 * showCategoryList switch between them, and selectedCategory records which list is open. A deleted
 * file arrives as a finished command and passes through a Handler to FileRemovedHandler, which
 * ends in updateCategory. The loading flag stops reload from sending a second request until a
 * handled result clears it.
 */
package com.quadevik.easyfilemanager.category;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.FragmentListener;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.operations.CommandListener;
import com.quadevik.easyfilemanager.notification.Command;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Shows six file categories (types 1 to 6) with file counts and total sizes. Tapping one opens its
 * files in a second list. reload() asks the dispatcher for the lists again, and onResult() stores
 * the lists it gets back.
 */
public class CategoryFragment extends BaseFragment implements CommandListener {

	private ListView categoryList;
	private ListView fileList;
	private RelativeLayout fileListContainer;
	private RelativeLayout categoryContainer;
	private ProgressBar progressBar;
	Context context;
	CategoryDetailAdapter fileAdapter;
	private View rootView;
	private CategoryAdapter categoryAdapter;
	/**
	 * Holds the six CategoryItem rows in type order 1 to 6. categoryAdapter reads this same list.
	 */
	private ArrayList categories;
	/**
	 * Maps a category type to its ArrayList of File objects, and a key stays absent until its
	 * first result arrives. It is package-visible so FileRemovedHandler can edit the lists in
	 * place.
	 */
	SparseArray categoryLists;
	/**
	 * The suffixes are ordered byte, kilo, mega, giga, so a suffix's index equals the number of
	 * divisions by 1024 done in updateCategory.
	 */
	private ArrayList unitSuffixes;
	private NumberFormat sizeFormat;
	private Handler handler;
	/**
	 * Holds the type of the category whose files are shown, or -1 while the category list is
	 * shown.
	 */
	private int selectedCategory = -1;
	/**
	 * Set when reload sends a request and cleared when a handled result arrives. While it is set,
	 * reload does nothing.
	 */
	private boolean loading = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The activity receives results and events only if it implements FragmentListener;
		// otherwise no listener is added.
		if(activity instanceof FragmentListener){
			addListener((FragmentListener)activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created on the thread that runs the lifecycle, so its messages are
		// handled on that thread, where the views may be changed.
		initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_categories, null);
		categoryList = (ListView)rootView.findViewById(R.id.category_list);
		fileList = (ListView)rootView.findViewById(R.id.file_list);
		fileListContainer = (RelativeLayout)rootView.findViewById(R.id.file_list_container);
		progressBar = (ProgressBar)rootView.findViewById(R.id.category_list_loading);
		categoryContainer = (RelativeLayout)rootView.findViewById(R.id.category_list_container);
		// initCategories sets listeners on categoryList and fileList, so it must run after both
		// views are found.
		initCategories();
		categoryLists = new SparseArray();
		return rootView;
	}

	private void initCategories() {
		// Needs an attached activity. The application context is kept for resources and for
		// opening files.
		context = getActivity().getApplicationContext();
		Resources res = context.getResources();
		String countFormat = res.getString(R.string.file_number_format);
		
		categories = new ArrayList();
		
		CategoryItem category = new CategoryItem();
		category.setType(1);
		category.setIcon(res.getDrawable(R.drawable.docs_images));
		category.setTitle(res.getString(R.string.category_image));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);
		
		category = new CategoryItem();
		category.setType(2);
		category.setIcon(res.getDrawable(R.drawable.docs_music));
		category.setTitle(res.getString(R.string.category_audio));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);
		
		category = new CategoryItem();
		category.setType(3);		
		category.setIcon(res.getDrawable(R.drawable.docs_videos));
		category.setTitle(res.getString(R.string.category_video));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);

		category = new CategoryItem();
		category.setType(4);		
		category.setIcon(res.getDrawable(R.drawable.docs_word));
		category.setTitle(res.getString(R.string.category_document));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);
		
		category = new CategoryItem();
		category.setType(5);		
		category.setIcon(res.getDrawable(R.drawable.docs_zip));
		category.setTitle(res.getString(R.string.category_compression));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);
		
		category = new CategoryItem();
		category.setType(6);		
		category.setIcon(res.getDrawable(R.drawable.docs_other));
		category.setTitle(res.getString(R.string.category_other));
		category.setCount(0);
		category.setCountText(String.format(countFormat, 0));
		categories.add(category);
		
		// The adapter gets the same categories list, so later edits to its items appear after
		// notifyDataSetChanged.
		categoryAdapter = new CategoryAdapter(context, categories);
		
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

		unitSuffixes = new ArrayList();
		unitSuffixes.add(context.getResources().getString(R.string.byte_suffix));
		unitSuffixes.add(context.getResources().getString(R.string.kilo_byte_suffix));
		unitSuffixes.add(context.getResources().getString(R.string.mega_byte_suffix));
		unitSuffixes.add(context.getResources().getString(R.string.giga_byte_suffix));
		// Allows at most two fraction digits, so 1536 bytes shows as 1.5 with the kilo suffix.
		// Grouping follows the default locale.
		sizeFormat = NumberFormat.getNumberInstance();
		sizeFormat.setMaximumFractionDigits(2);
		
		fileList.setOnItemClickListener(new FileItemClickListener(this));
		fileList.setOnItemLongClickListener(new CategoryLongClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResult(int categoryType, int type, int taskType, int result,
			Object param1, Object param2) {
		// Request codes differ from storage keys: 7 is stored under 6, 4 under 5, 6 under 4, 3
		// under 3, 2 under 2, and 5 under 1. Any other code is ignored and leaves loading as it
		// was.
		switch(categoryType){
		case 7:
			onOtherResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		case 4:
			onApkResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		case 6:
			onDocumentResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		case 3:
			onVideoResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		case 2:
			onAudioResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		case 5:
			onImageResult(type, taskType, result, param1, param2);
			loading = false;
			break;
		}
		
		// The bar hides whenever loading is false, so an unmatched code also hides it if no load
		// was pending.
		if(!loading){
			hideProgress();
		}
	}

	/**
	 * Only result type 0 with a non-null list is used; otherwise the previous list stays. The open
	 * file list is refilled because reload() requests only the selected category while that list
	 * is shown.
	 */
	private void onDocumentResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList docs = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(4, docs);
				}
				updateCategory(4, docs);
				
				if(isFileListShown()){
					fileAdapter.setFiles(docs);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void onImageResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList images = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(1, images);
				}
				updateCategory(1, images);
				
				if(isFileListShown()){
					fileAdapter.setFiles(images);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void onAudioResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList audios = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(2, audios);
				}
				updateCategory(2, audios);
				
				if(isFileListShown()){
					fileAdapter.setFiles(audios);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void onVideoResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList videos = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(3, videos);
				}
				updateCategory(3, videos);
				
				if(isFileListShown()){
					fileAdapter.setFiles(videos);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void onApkResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList apks = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(5, apks);
				}
				updateCategory(5, apks);
				
				if(isFileListShown()){
					fileAdapter.setFiles(apks);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void onOtherResult(int type, int taskType, int result,
			Object param1, Object param2) {
		switch(type){
		case 0:
			if(param1 != null){
				ArrayList others = (ArrayList)param1;
				if(categoryLists != null){
					categoryLists.put(6, others);
				}
				updateCategory(6, others);
				
				if(isFileListShown()){
					fileAdapter.setFiles(others);
					fileAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	/**
	 * Recomputes the row for categoryType from files: the count is the list size and the size is
	 * the sum of File.length(). The size is divided by 1024 while it stays above 1024 and a larger
	 * suffix remains. So 3,145,728 bytes becomes 3072 and then 3.0, and shows as 3 with the mega
	 * suffix. Exactly 1024 bytes stays in bytes, and anything past the giga range stays in giga. A
	 * null list gives a count and a size of zero. Nothing happens if categories was never built.
	 */
	final void updateCategory(int categoryType, ArrayList files){
		if(categories != null){
			Resources res = context.getResources();
			String countFormat = res.getString(R.string.file_number_format);

			int count = 0;
			long size = 0;
			
			if(files != null){
				count = files.size();
				
				// Every element must be a File, or this cast fails.
				for(File f : (ArrayList<File>)files){
					size += f.length();
				}
			}
			
			String countString =  String.format(countFormat, count);
			
			double s = (double)size;
			int tempUnitsCount = unitSuffixes.size();
			int counter = 0;
			
			// counter stops at the last suffix index, size minus one, so get(counter) stays in
			// range.
			while(s > 1024.0 && counter <= tempUnitsCount-2){
				s /= 1024.0;
				counter++;
			}
			
			String sizeString = sizeFormat.format(s) +(String) unitSuffixes.get(counter);
			
			// Every row with a matching type is updated; a type with no row changes nothing.
			for(Object obj : categories){
				CategoryItem item = (CategoryItem)obj;
				
				if(item.getType() == categoryType){
					item.setCount(count);
					item.setCountText(countString);
					
					item.setSize(size);
					item.setSizeText(sizeString);
				}
			}
			
			categoryAdapter.setItems(categories);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the stored list for the category, which is null if no result for that key has arrived
	 * yet. The detail adapter is created once and reused for every category.
	 */
	public void openCategory(int category) {		
		selectedCategory = category;
		
		if(fileAdapter == null){
			fileAdapter = new CategoryDetailAdapter(context);
		}
		ArrayList files = (ArrayList)(categoryLists.get(category));
		
		fileAdapter.setFiles(files);
		
		// Setting the adapter again makes the list show the new files.
		fileList.setAdapter(fileAdapter);
		
		if(categoryList != null){
			categoryList.setVisibility(View.GONE);
		}
		
		if(fileListContainer != null){
			fileListContainer.setVisibility(View.VISIBLE);
		}
		
		if(categoryContainer != null){
			categoryContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Setting -1 marks that no category is open, which reload() turns into a full category
	 * reload.
	 */
	public void showCategoryList() {
		selectedCategory = -1;
		
		if(categoryList != null){
			categoryList.setVisibility(View.VISIBLE);
		}
		
		if(fileListContainer != null){
			fileListContainer.setVisibility(View.GONE);
		}
		
		if(categoryContainer != null){
			categoryContainer.setVisibility(View.VISIBLE);
		}
	}

	public boolean isFileListShown() {
		return fileListContainer != null && fileListContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns true only when the file list was shown, and in that case this call switches back to
	 * the category list. Otherwise nothing changes.
	 */
	@Override
	public boolean isActive() {
		boolean key = false;
		
		if(categoryList != null && categoryList.getVisibility() == View.GONE){
			showCategoryList();
			key = true;
		}
		
		return key;
	} 
	
	public void setController(CategoryController controller) {
		setDispatcher(controller);
	}
	@Override
	public void onCommandStarted(Command command) {
		
	}

	@Override
	public void onCommandFinished(Command command) {
		// Forwards only finished, done commands whose task id or group id is 1. The result code
		// becomes the message's what, which FileRemovedHandler matches against 1000.
		if(command != null){
			if(command.isDone()){
				int taskId = command.getTaskId();
				int eventId = command.getGroupId();
				
				if((taskId == 1 || eventId == 1) && handler != null){
					// Posting through the handler runs the list update on the handler's thread,
					// whichever thread finished the command.
					Message msg = handler.obtainMessage();
					msg.what = command.getResultCode();
					msg.obj = command;
					msg.sendToTarget();
				}
			}
		}
	}

	private void initHandler() {
		handler = new FileRemovedHandler(this);
	}

	@Override
	public void reload() {
		// Sends a request only when none is pending and a dispatcher is set. With the file list
		// shown, only the open category is requested; with the category list shown, code 1 is
		// sent.
		if(!loading){
			super.reload();
			if(dispatcher != null){
				//check if file list or category list is shown
				boolean shown = false;
				
				if(isFileListShown()){
					//request code for the selected category
					int type = 3;
					// Maps the open category to the request code that onResult() routes back to
					// it: 1 to 5, 2 to 2, 3 to 3, 4 to 6, 5 to 4, 6 to 7. A selection with no case,
					// including -1, requests nothing.
					switch(selectedCategory){
					case 5:
						type = 4;
						break;
					case 4:
						type = 6;
						break;
					case 1:
						type = 5;
						break;
					case 2:
						type = 2;
						break;
					case 3:
						break;
					case 6:
						type = 7;
						break;
					default:
						type = -1;
						break;
					}
					
					// For example, an open documents category (4) requests 6, which onResult
					// routes to onDocumentResult, and the result is stored under 4.
					if(type != -1){
						dispatcher.request(type);
						shown = true;
					}
				}else{
					//category list shown
					dispatcher.request(1);
					shown = true;
				}
				
				if(shown){
					//reload
					loading = true;
					// The bar is shown now only while paused. Otherwise pause() shows it later if
					// the load is still pending.
					if(paused){
						showProgress();
					}
				}
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		if(loading){
			showProgress();
		}
	}

	@Override
	public void resume() {
		super.resume();
	}

	public void showProgress() {
		// The view exists only after onCreateView has run.
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
	}
}
