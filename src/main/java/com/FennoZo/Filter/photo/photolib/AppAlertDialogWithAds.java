/*
 * Shows a two-button dialog whose title and labels come from string resources. A click on either
 * button writes which button was pressed into the supplied Message's arg1, sends that Message to
 * its handler, then dismisses the dialog.
 */
package com.FennoZo.Filter.photo.photolib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public class AppAlertDialogWithAds extends AlertDialog implements
		DialogInterface.OnClickListener {
	private Message mResponse;

	public AppAlertDialogWithAds(Context context, int applicationId,
								 int title, int cancelBtnText, int exitBtnText, Message response) {
		super(context);

		setTitle(title);

		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(cancelBtnText), this);

		setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(exitBtnText), this);

		mResponse = response;

		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	public void onClick(DialogInterface dialog, int which) {

		// which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so the receiving handler can tell the
		// cancel button from the exit button.
		mResponse.arg1 = which;

		mResponse.sendToTarget();

		dismiss();
	}
}
