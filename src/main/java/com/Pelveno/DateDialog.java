/*
 * Shows a dialog with no title bar whose content is the date dialog layout; its click handler is
 * empty.
 */
package com.Pelveno;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DateDialog extends Dialog implements android.view.View.OnClickListener{

	public DateDialog(Context context){
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_dialog_layout);
	}

	@Override
	public void onClick(View v) {

	}

}
