/*
 * Dialog button handler that only closes the dialog; the click does not touch the helper it keeps.
 */
package co.pellevo.emojiphotosticker.editor;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    PermissionDismissListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
