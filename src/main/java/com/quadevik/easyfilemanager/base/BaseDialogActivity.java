/*
 * Adds a lazily created, non-cancelable progress dialog that is shown and hidden on demand and
 * dismissed when the activity is destroyed.
 */
package com.quadevik.easyfilemanager.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.quadevik.easyfilemanager.R;

public class BaseDialogActivity extends BaseActivity {

	protected AlertDialog dialog;
	
	public void displayProgress(){
		if(dialog == null){
			// Built once and then reused; a subclass may override createProgressDialog, and a null
			// result leaves nothing to show.
			dialog = createProgressDialog();
		}
		if(dialog != null && !dialog.isShowing()){
			dialog.show();
		}
	}
	
	public void dismissProgress(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	protected AlertDialog createProgressDialog(){
		ProgressDialog d = new ProgressDialog(this);
		d.setMessage(getString(R.string.common_saving));
		d.setCancelable(false);
		return d;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
