/*
 * Applies a finished delete to the cached lists. For message code 1000 carrying a DeleteCommand
 * with task id 1, it finds the deleted file's category, removes the matching entry and recounts
 * that category's row. Messages that arrive after the fragment is stopped are dropped.
 */
package com.quadevik.easyfilemanager.category;

import android.os.Handler;
import android.os.Message;

import com.quadevik.easyfilemanager.notification.DeleteCommand;
import com.quadevik.easyfilemanager.device.FileUtils;

import java.io.File;
import java.util.ArrayList;

class FileRemovedHandler extends Handler {
	
	final CategoryFragment owner;
	
	FileRemovedHandler(CategoryFragment fragment){
		owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(!owner.stopped){
			switch(msg.what){
				case 1000:
					if(owner.categoryLists != null){
						Object obj = msg.obj;
						if(obj != null && obj instanceof DeleteCommand){
							DeleteCommand command = (DeleteCommand)obj;
							int eventId = command.getTaskId();
							if(eventId == 1){
								//remove the deleted file from categoryLists
								File f = command.getFile();
								// The checks run in a fixed order and the first match wins, so a
								// file that tests as both audio and document is counted as audio.
								// A file that matches none is left alone.
								int type = -1;
								if(FileUtils.isApk(f)){
									type = 5;
								}
								if(type == -1 && FileUtils.isAudio(f)){
									type = 2;
								}
								if(type == -1 && FileUtils.isDocument(f)){
									type = 4;
								}
								if(type == -1 && FileUtils.isVideo(f)){
									type = 3;
								}
								if(type == -1 && FileUtils.isImage(f)){
									type = 1;
								}
								if(type == -1 && FileUtils.isOther(f)){
									type = 6;
								}
								if(type != -1){
									ArrayList items = (ArrayList)owner.categoryLists.get(type);
									//find and remove the file
									for(int i=items.size()-1;i>=0;i--){
										File file = (File)items.get(i);
										if(file != null && file.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())){
											items.remove(file);
											break;
										}
									}
									//update category
									owner.updateCategory(type, items);
									//update file list
										if(owner.isFileListShown()){
											// Only notifies the adapter and sets no new list on
											// it.
											owner.fileAdapter.notifyDataSetChanged();
										}
										
								}
							}
						}
					}
					break;
			}
		}
	}

}
