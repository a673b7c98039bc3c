package com.ixderen.read.favoread.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shown when the device login failed: its only button retries (the listener) and closes it.
 */
public class NoNetDialog extends AlertDialog {

    public NoNetDialog(Activity activity, final OnListener listener) {
        super(activity);
        setMessage("Network error. Please check your connection and try again.");
        // Back and outside taps are ignored, so Retry is the only way out.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must not be null; the dialog closes after it runs.
                listener.onConfirm();
            }
        });
    }

    public interface OnListener {
        void onConfirm();
    }
}
