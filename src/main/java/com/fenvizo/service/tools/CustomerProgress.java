/*
 * Builds the waiting dialog in code, with no title and a horizontal row holding an indeterminate
 * spinner and then the message.
 */
package com.fenvizo.service.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal waiting dialog: a spinner and a message. Back cancels it, an outside touch does not.
 */
public class CustomerProgress extends Dialog {

	public CustomerProgress(Context context, String message) {
		super(context);
		// The title feature has to be requested before setContentView installs the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 16 dp to pixels; at density 2 this is 32 px, used around the row and between
		// the spinner and the text.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar);

		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setPadding(padding, 0, 0, 0);
		layout.addView(textView);

		setContentView(layout);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
