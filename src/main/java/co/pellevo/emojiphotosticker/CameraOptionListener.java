/*
 * Once the needed permission is granted, prepares the camera helper and then opens the camera from
 * the selection screen given at construction.
 */
package co.pellevo.emojiphotosticker;

import co.pellevo.emojiphotosticker.editor.CameraHelper;
import co.pellevo.emojiphotosticker.editor.PermissionGrantedCallback;

class CameraOptionListener implements PermissionGrantedCallback {
    final SelectActivity activity;

    CameraOptionListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        CameraHelper.prepare();
        CameraHelper.openCamera(activity);
    }
}
