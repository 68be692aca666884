// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.solnevio.rhsdk.interfaces.GameExitDialogListener;

/**
 * The game's own exit confirmation, shown as soon as it is made.
 */
public class GameExitDialog {

    public GameExitDialog(Activity activity, GameExitDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onSure())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }
}
