/*
 * Retry button handler for the permission reminder: closes the dialog and has the owning helper
 * send the system permission request again.
 */
package co.pellevo.emojiphotosticker.editor;

import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    PermissionRetryListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        helper.requestPermission();
    }
}
