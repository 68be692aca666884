// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.interfaces;

public interface GameExitDialogListener {
    void onCancel();
    void onSure();
}
