/*
 * Shows the file named by the launching intent's URI path in a text editor with a save button.
 * onCreate reads the intent, binds the views, attaches an EditorHandler to the TextFileManager and
 * only then asks the manager to open the path, so the handler is already set when open runs.
 */
package com.quadevik.easyfilemanager.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.base.BaseDialogActivity;

public class TextEditorActivity extends BaseDialogActivity {
	
	EditText editText;
	private TextView fileNameView,saveButton;
	
	String filePath;
	private String fileName;
	private Handler handler;
	TextFileManager fileManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		fileManager = TextFileManager.getInstance(getApplicationContext());
		readIntentData();
		initViews();
		registerHandler();
		// filePath stays null when the intent carries no URI.
		fileManager.open(filePath);
	}
	
	private void registerHandler() {
		handler = new EditorHandler(this);
		fileManager.setHandler(handler);
	}

	private void readIntentData() {
		Intent intent = getIntent();
		if(intent != null){
			Uri uri = intent.getData();
			if(uri != null){
				filePath = uri.getPath();
				fileName = uri.getLastPathSegment();
			}
		}
	}

	private void initViews() {
		editText = (EditText) findViewById(R.id.txt_content);
		fileNameView = (TextView) findViewById(R.id.file_name);
		saveButton = (TextView) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new SaveClickListener(this));
		fileNameView.setText(fileName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fileManager = null;
		// Pairs with the getInstance call made in onCreate.
		TextFileManager.release();
	}
}
