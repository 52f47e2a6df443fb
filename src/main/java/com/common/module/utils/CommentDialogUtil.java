/*
 * Shows a list dialog with two choices and forwards the pick to the caller's Action: index 0 calls
 * camera and any other index calls album. The cancel button has no listener, so it only closes the
 * dialog and calls neither method.
 */
package com.common.module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 选择图片来源：拍照或相册
 */
public class CommentDialogUtil {

    public static void picSelect(Activity activity, final Action action) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            action.camera();
                        } else {
                            action.album();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface Action {
        void camera();

        void album();
    }
}
