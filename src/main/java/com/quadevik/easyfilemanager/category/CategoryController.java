/*
 * Runs the category scans. execute takes a command, builds a SuffixSearchTask rooted at external
 * storage for each requested category, and hands it to the shared LocalSearchEngine. Each category
 * has one listener, made in the constructor and reused by every scan of that category, so the
 * listeners exist before any command runs. Command 1 links all six tasks and submits only the
 * first, while commands 2 to 7 submit a single task. Matches come back from the listeners through
 * dispatchOnMain, and setFragment registers the fragment through the inherited addListener.
 */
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

	/**
	 * One listener per category, assigned once in the constructor; each load method attaches the
	 * same instance, so repeated scans of a category share one listener object.
	 */
	private SearchListener audioListener;
	private SearchListener videoListener;
	private SearchListener apkListener;
	private SearchListener imageListener;
	private SearchListener documentListener;
	private SearchListener otherListener;

	/**
	 * The listeners are built here, before any command can run, because every load method passes
	 * its field straight to addListener.
	 */
	public CategoryController(Context context) {
		super(context);

		initAudio();
		initVideo();
		initApk();
		initImage();
		initDocument();
		initOther();
	}

	/**
	 * Hands the fragment to the inherited addListener; the controller keeps no field of its own
	 * for it.
	 */
	public void setFragment(CategoryFragment fragment) {
		addListener(fragment);
	}
	/**
	 * Returns null for every command and ignores interrupted, arg0 and arg1; an unknown command,
	 * such as 0 or 8, falls to default and starts nothing.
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
			loadAudio();
			break;
		case 3:
			loadVideo();
			break;
		case 4:
			loadApk();
			break;
		case 5:
			loadImage();
			break;
		case 6:
			loadDocument();
			break;
		case 7:
			loadOther();
			break;
		default:
			break;
		}
		return null;
	}

	private void initAudio() {
		audioListener = new CategoryAudioListener(this);
	}

	private void initVideo() {
		videoListener = new CategoryVideoListener(this);
	}

	private void initApk() {
		apkListener = new CategoryApkListener(this);
	}
	
	private void initDocument() {
		documentListener = new CategoryDocumentListener(this);
	}

	private void initOther() {
		otherListener = new CategoryOtherListener(this);
	}
	
	private void initImage() {
		imageListener = new CategoryImageListener(this);
	}
	/**
	 * Each task gets its own listener before the tasks are linked, so every category still reports
	 * under its own command number even though one search call starts them all.
	 */
	private void loadAllCategories() {
		// Audio
		SuffixSearchTask audioTask = new SuffixSearchTask();
		audioTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		audioTask.setSuffixes(FileUtils.AUDIO_SUFFIXES);
		audioTask.addListener(audioListener);

		// Video
		SuffixSearchTask videoTask = new SuffixSearchTask();
		videoTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		videoTask.setSuffixes(FileUtils.VIDEO_SUFFIXES);
		videoTask.addListener(videoListener);

		// Packages
		SuffixSearchTask apkTask = new SuffixSearchTask();
		apkTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		// The .apk type filters on the literal .apk instead of a FileUtils list; loadApk must use
		// the same suffix.
		apkTask.setSuffixes(new String[] { ".apk" });
		apkTask.addListener(apkListener);
		
		// Images
		SuffixSearchTask imageTask = new SuffixSearchTask();
		imageTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		imageTask.setSuffixes(FileUtils.IMAGE_SUFFIXES);
		imageTask.addListener(imageListener);
		
		// Documents
		SuffixSearchTask documentTask = new SuffixSearchTask();
		documentTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		documentTask.setSuffixes(FileUtils.DOCUMENT_SUFFIXES);
		documentTask.addListener(documentListener);
		
		SuffixSearchTask otherTask = new SuffixSearchTask();
		otherTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		otherTask.setSuffixes(FileUtils.OTHER_SUFFIXES);
		otherTask.addListener(otherListener);

		// The chain runs in command order 2 through 7. A task left out of it is never passed to
		// the engine.
		audioTask.setNext(videoTask);
		videoTask.setNext(apkTask);
		apkTask.setNext(imageTask);
		imageTask.setNext(documentTask);
		documentTask.setNext(otherTask);
				
		LocalSearchEngine.getInstance().search(audioTask);
	}
	
	/**
	 * Builds and submits one audio task; unlike loadAllCategories it sets no next task, so only
	 * audio is scanned.
	 */
	private void loadAudio() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask audioTask = new SuffixSearchTask();
		audioTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		audioTask.setSuffixes(FileUtils.AUDIO_SUFFIXES);
		audioTask.addListener(audioListener);
		localSearchEngine.search(audioTask);
	}

	private void loadVideo() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask videoTask = new SuffixSearchTask();
		videoTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		videoTask.setSuffixes(FileUtils.VIDEO_SUFFIXES);
		videoTask.addListener(videoListener);
		localSearchEngine.search(videoTask);
	}

	private void loadApk() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask apkTask = new SuffixSearchTask();
		apkTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		apkTask.setSuffixes(new String[] { ".apk" });
		apkTask.addListener(apkListener);
		localSearchEngine.search(apkTask);
	}

	private void loadImage() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask imageTask = new SuffixSearchTask();
		imageTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		imageTask.setSuffixes(FileUtils.IMAGE_SUFFIXES);
		imageTask.addListener(imageListener);
		localSearchEngine.search(imageTask);
	}

	private void loadDocument() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask documentTask = new SuffixSearchTask();
		documentTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		documentTask.setSuffixes(FileUtils.DOCUMENT_SUFFIXES);
		documentTask.addListener(documentListener);
		localSearchEngine.search(documentTask);
	}
	
	/**
	 * Last of the single-category loads: OTHER_SUFFIXES selects the files and otherListener
	 * reports them under command 7.
	 */
	private void loadOther() {
		LocalSearchEngine localSearchEngine = LocalSearchEngine
				.getInstance();
		SuffixSearchTask otherTask = new SuffixSearchTask();
		otherTask.setRootPath(StoragePaths.EXTERNAL_STORAGE_PATH);
		otherTask.setSuffixes(FileUtils.OTHER_SUFFIXES);
		otherTask.addListener(otherListener);
		localSearchEngine.search(otherTask);
	}
}
