package com.ixderen.read.favoread.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixderen.read.favoread.dialog.BaseAlertDialog;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.Utils;

/**
 * Account deletion: asks for confirmation, asks the server to delete the account, clears the
 * stored token and restarts the app from the splash screen (which signs in a new device account).
 * Cancelling, or a failed request, closes the screen.
 */
public class AccountDeleteActivity extends BaseActivity {
    private boolean deleting;

    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void initViews() {
        BaseAlertDialog dialog = new BaseAlertDialog(activity, 1, "Delete account",
                "Your account, reading history and coins will be deleted permanently. Continue?", new BaseAlertDialog.OnListener() {
            @Override
            public void onConfirm() {
                deleting = true;
                deleteAccount();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!deleting) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initDatas() {
    }

    private void deleteAccount() {
        Utils.showLoadingDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/user/del-account", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
                finish();
            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                Utils.clearUserToken();
                startActivity(new Intent(activity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }
}
