package com.quadevik.easyfilemanager.category;

import android.content.Context;

import com.quadevik.easyfilemanager.constants.StoragePaths;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.dispatch.Dispatcher;
import com.quadevik.easyfilemanager.search.LocalSearchEngine;
import com.quadevik.easyfilemanager.search.SearchListener;
import com.quadevik.easyfilemanager.search.SuffixSearchTask;

/**
 * Starts suffix searches under StoragePaths.EXTERNAL_STORAGE_PATH, one per category type. Each result comes
 * back through dispatchOnMain with the command number of its type, 2 to 7.
 */
public class CategoryController extends Dispatcher {

	private SearchListener typeTwoListener;
	private SearchListener typeThreeListener;
	private SearchListener typeFourListener;
	private SearchListener typeFiveListener;
	private SearchListener typeSixListener;
	private SearchListener typeSevenListener;

	/**
	 * The listeners are built once here and shared by every later search, so all loads of one type
	 * report through the same listener.
	 */
	public CategoryController(Context context) {
		super(context);

		initTypeTwo();
		initTypeThree();
		initTypeFour();
		initTypeFive();
		initTypeSix();
		initTypeSeven();
	}

	public void setFragment(CategoryFragment fragment) {
		addListener(fragment);
	}
	/**
	 * Unknown command numbers are ignored. The return value is always null.
	 */
	@Override
	protected Object execute(int command, boolean interrupted, int arg0,
			Object arg1) {
		// 1 loads every category, 2 - 7 load a single one
		switch (command) {
		case 1:
			loadAllCategories();
			break;
		case 2:
			loadTypeTwo();
			break;
		case 3:
			loadTypeThree();
			break;
		case 4:
			loadTypeFour();
			break;
		case 5:
			loadTypeFive();
			break;
		case 6:
			loadTypeSix();
			break;
		case 7:
			loadTypeSeven();
			break;
		default:
			break;
		}
		return null;
	}

	private void initTypeTwo() {
		typeTwoListener = new CategoryTypeTwoListener(this);
	}

	private void initTypeThree() {
		typeThreeListener = new CategoryTypeThreeListener(this);
	}

	private void initTypeFour() {
		typeFourListener = new CategoryTypeFourListener(this);
	}
	
	private void initTypeSix() {
		typeSixListener = new CategoryTypeSixListener(this);
	}

	private void initTypeSeven() {
		typeSevenListener = new CategoryTypeSevenListener(this);
	}
	
	private void initTypeFive() {
		typeFiveListener = new CategoryTypeFiveListener(this);
	}
	/**
	 * Builds six tasks and hands only the first one to the engine. The other five are reachable
	 * only through the setNext links below.
	 */
	private void loadAllCategories() {
		// Type Two
		SuffixSearchTask twoTask = new SuffixSearchTask();
		twoTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		twoTask.setSuffixes(FileUtils.TYPE_TWO);
		twoTask.addListener(typeTwoListener);

		// Type three
		SuffixSearchTask threeTask = new SuffixSearchTask();
		threeTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		threeTask.setSuffixes(FileUtils.TYPE_THREE);
		threeTask.addListener(typeThreeListener);

		// Type four
		SuffixSearchTask fourTask = new SuffixSearchTask();
		fourTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		// Type four filters on the literal .apk instead of a FileUtils list; loadTypeFour must use
		// the same suffix.
		fourTask.setSuffixes(new String[] { ".apk" });
		fourTask.addListener(typeFourListener);
		
		//Type five
		SuffixSearchTask fiveTask = new SuffixSearchTask();
		fiveTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		fiveTask.setSuffixes(FileUtils.TYPE_FIVE);
		fiveTask.addListener(typeFiveListener);
		
		//Type six
		SuffixSearchTask sixTask = new SuffixSearchTask();
		sixTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		sixTask.setSuffixes(FileUtils.TYPE_SIX);
		sixTask.addListener(typeSixListener);
		
		SuffixSearchTask sevenTask = new SuffixSearchTask();
		sevenTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		sevenTask.setSuffixes(FileUtils.TYPE_SEVEN);
		sevenTask.addListener(typeSevenListener);

		// The chain runs in type order two through seven. A task left out of it is never passed to
		// the engine.
		twoTask.setNext(threeTask);
		threeTask.setNext(fourTask);
		fourTask.setNext(fiveTask);
		fiveTask.setNext(sixTask);
		sixTask.setNext(sevenTask);
				
		LocalSearchEngine.getInstance().search(twoTask);
	}
	
	/**
	 * Single-type loads search alone, with no next task set.
	 */
	private void loadTypeTwo() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask twoTask = new SuffixSearchTask();
		twoTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		twoTask.setSuffixes(FileUtils.TYPE_TWO);
		twoTask.addListener(typeTwoListener);
		localSearchEngine.search(twoTask);
	}

	private void loadTypeThree() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask threeTask = new SuffixSearchTask();
		threeTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		threeTask.setSuffixes(FileUtils.TYPE_THREE);
		threeTask.addListener(typeThreeListener);
		localSearchEngine.search(threeTask);
	}

	private void loadTypeFour() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask fourTask = new SuffixSearchTask();
		fourTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		fourTask.setSuffixes(new String[] { ".apk" });
		fourTask.addListener(typeFourListener);
		localSearchEngine.search(fourTask);
	}

	private void loadTypeFive() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask fiveTask = new SuffixSearchTask();
		fiveTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		fiveTask.setSuffixes(FileUtils.TYPE_FIVE);
		fiveTask.addListener(typeFiveListener);
		localSearchEngine.search(fiveTask);
	}

	private void loadTypeSix() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask sixTask = new SuffixSearchTask();
		sixTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		sixTask.setSuffixes(FileUtils.TYPE_SIX);
		sixTask.addListener(typeSixListener);
		localSearchEngine.search(sixTask);
	}
	
	private void loadTypeSeven() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask sevenTask = new SuffixSearchTask();
		sevenTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		sevenTask.setSuffixes(FileUtils.TYPE_SEVEN);
		sevenTask.addListener(typeSevenListener);
		localSearchEngine.search(sevenTask);
	}
}
