/*
 * Action run once a requested permission is confirmed as granted.
 */
package co.pellevo.emojiphotosticker.editor;

public interface PermissionGrantedCallback {
    void onGranted();
}
