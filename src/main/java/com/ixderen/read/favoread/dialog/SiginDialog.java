package com.ixderen.read.favoread.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Check-in result with the coins earned. Its confirm button (watch an ad for more) calls the
 * listener and leaves the dialog open: the caller dismisses it once the ad's reward arrives.
 */
public class SiginDialog extends AlertDialog {
    private final OnListener listener;

    public SiginDialog(Activity activity, int coins, OnListener listener) {
        super(activity);
        this.listener = listener;
        setTitle("Check-in successful");
        setMessage("+" + coins + " coins. Watch a video to get more?");
        // Close keeps the default handling, which dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "Close", (DialogInterface.OnClickListener) null);
        // The real Watch handler is set in show(), because getButton() returns a button only once
        // the dialog is shown.
        setButton(BUTTON_POSITIVE, "Watch", (DialogInterface.OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // Setting the view's click listener replaces AlertDialog's own handling, so this click
        // does not dismiss the dialog.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    public interface OnListener {
        void onConfirm();
    }
}
