package com.fenvizo.service.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog. It opens at initDateTime (yyyy-MM-dd, or today when that does not parse),
 * and "确定" reports the picked date as yyyy-MM-dd through DateTimeVal.
 */
public class DateTimePickDialogUtil {
	private Activity mActivity;
	private String mInitDateTime;
	/**
	 * Kept from the callers; it changes nothing.
	 */
	private boolean mFlag;
	private DateTimeVal mDateTimeVal;

	public DateTimePickDialogUtil(Activity activity, String initDateTime, boolean flag) {
		this.mActivity = activity;
		this.mInitDateTime = initDateTime;
		this.mFlag = flag;
	}

	public void setDateTimeVal(DateTimeVal dateTimeVal) {
		this.mDateTimeVal = dateTimeVal;
	}

	/**
	 * Builds and shows the dialog.
	 */
	public AlertDialog dateTimePicKDialog() {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(mInitDateTime));
		} catch (ParseException e) {
			calendar = Calendar.getInstance();
		}
		final DatePicker datePicker = new DatePicker(mActivity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Commits a value typed into a spinner field.
						datePicker.clearFocus();
						String time = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth());
						mDateTimeVal.getTime(time);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
		return dialog;
	}

	public interface DateTimeVal {
		void getTime(String time);
	}
}
