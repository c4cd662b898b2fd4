/*
 * Settings button handler for the permission prompt: closes the dialog, then asks the owning
 * helper to open this app's settings page.
 */
package co.pellevo.emojiphotosticker.editor;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    OpenSettingsListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        helper.openAppSettings();
    }
}
