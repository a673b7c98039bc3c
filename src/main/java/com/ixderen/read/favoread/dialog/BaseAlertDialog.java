package com.ixderen.read.favoread.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirm dialog. Type 1 asks OK/Cancel (an empty title is left out); type 2 offers to copy the
 * address named in the content. Confirm calls the listener, then the dialog closes.
 */
public class BaseAlertDialog extends AlertDialog {

    public BaseAlertDialog(Context context, int type, String title, String content, final OnListener listener) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(content);
        // A null listener makes Cancel just close the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        // Any type other than 2 gets the platform OK label.
        setButton(BUTTON_POSITIVE, type == 2 ? "Copy" : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must not be null. The dialog closes after this returns.
                listener.onConfirm();
            }
        });
    }

    public interface OnListener {
        void onConfirm();
    }
}
