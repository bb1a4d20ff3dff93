package com.FennoZo.Filter.photo.corephoto.view;

import android.content.Context;
import android.os.Message;

import com.FennoZo.Filter.photo.photolib.AppAlertDialogWithAds;

/**
 * The two-button dialog of AppAlertDialogWithAds with a message under its title; the pressed
 * button comes back in the Message's arg1.
 */
public class AppAlertDialog extends AppAlertDialogWithAds {

	public AppAlertDialog(Context context, int title, int message, int cancelBtnText, int okBtnText,
						  Message response) {
		super(context, 0, title, cancelBtnText, okBtnText, response);
		setMessage(context.getString(message));
	}
}
