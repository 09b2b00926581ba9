/*
 * Picker helper holding a context, a dialog, a display and a title view. Its selectDialog method
 * records the context it is given.
 */
package com.xiao.teacher.view.addresspicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.widget.TextView;

public class ItemSelectPicker {


	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView txt_title;
	
	
	protected void selectDialog(Context context, TextView textviwe) {

        this.context = context;
	}
	
	
	
}
