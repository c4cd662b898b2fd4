/*
 * Once the needed permission is granted, prepares the camera helper and then opens the image
 * gallery from the selection screen given at construction.
 */
package co.pellevo.emojiphotosticker;

import co.pellevo.emojiphotosticker.editor.CameraHelper;
import co.pellevo.emojiphotosticker.editor.PermissionGrantedCallback;

class GalleryOptionListener implements PermissionGrantedCallback {
    final SelectActivity activity;

    GalleryOptionListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        CameraHelper.prepare();
        CameraHelper.openGallery(activity);
    }
}
