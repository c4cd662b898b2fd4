/*
 * Requests one runtime permission and runs a callback once the permission is held. The constructor
 * maps a type key to a permission, a request code and message strings, then checks right away. On
 * Android M and later, a missing permission triggers a system request, or a dialog pointing to app
 * settings when asking again would show no prompt. The activity must forward its
 * onRequestPermissionsResult to this object, which runs the callback on a grant or shows a
 * reminder or settings dialog on a denial. Below M the callback runs at once.
 */
package co.pellevo.emojiphotosticker.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import co.pellevo.emojiphotosticker.R;

public class PermissionHelper {
    private PermissionGrantedCallback callback;
    private Activity activity;

    private String deniedTitle, deniedMessage, rationaleMessage;
    private String permission;
    private int requestCode;

    public PermissionHelper(String permissionType, Activity activity, PermissionGrantedCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Only the LOCATION and STORAGE keys are recognized. Each gets its own request code, 200
        // or 201, which onRequestPermissionsResult uses to pick out its own result.
        if (permissionType.equals(PermissionConstants.LOCATION)) {
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
            requestCode = 200;

            rationaleMessage = this.activity.getString(R.string.permission_location_msg);
            deniedTitle = this.activity.getString(R.string.permission_location_never_ask_title);
            deniedMessage = this.activity.getString(R.string.permission_location_never_ask_msg);
        } else if (permissionType.equals(PermissionConstants.STORAGE)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            requestCode = 201;

            rationaleMessage = this.activity.getString(R.string.permission_storage_msg);
            deniedTitle = this.activity.getString(R.string.permission_storage_never_ask_title);
            deniedMessage = this.activity.getString(R.string.permission_storage_never_ask_msg);
        }

        // The check runs from the constructor, so creating a helper can already prompt the user or
        // call the callback before the constructor returns.
        checkPermission();
    }

    public static PermissionHelper create(String permissionType, Activity activity, PermissionGrantedCallback callback) {
        return new PermissionHelper(permissionType, activity, callback);
    }

    /**
     * Checks whether the permission is granted; if not, requests it or shows the settings prompt
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(activity, permission);
            boolean showPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // A true rationale flag means the user denied the permission before without
                // choosing never ask again, so asking once more is allowed.
                if (showPermissionRationale) {
                    requestPermission();
                } else {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    // Without a rationale flag the code cannot tell a first request from a
                    // permanent denial, so a stored flag per permission decides: the first time,
                    // it requests and records the flag; after that, it points the user to
                    // settings.
                    if (!sharedPreferences.getBoolean("permission_requested_" + permission, false)) {
                        requestPermission();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("permission_requested_" + permission, true);
                        editor.apply();
                    } else {
                        showSettingsPrompt();
                    }
                }

                // Returning here skips the callback while the permission is still missing; if the
                // user grants it, onRequestPermissionsResult runs the callback later.
                return;
            }
        }

        // Reached when the permission is already held or the device runs below M, where
        // permissions are granted at install.
        if (null != callback) {
            callback.onGranted();
        }
    }

    /**
     * Once checked, request the permission.
     */
    final void requestPermission() {
        // The result arrives in the activity's onRequestPermissionsResult, tagged with this
        // helper's request code.
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                requestCode);
    }

    /**
     * When permissions are denied and never asked again, show a detailed explanation to allow the
     * user to select the permission within Settings.
     */
    private void showSettingsPrompt() {
        AlertDialog.Builder permissionPermanentlyDeniedAlert = new AlertDialog.Builder(activity);
        permissionPermanentlyDeniedAlert.setTitle(deniedTitle);
        permissionPermanentlyDeniedAlert.setMessage(deniedMessage);
        permissionPermanentlyDeniedAlert.setPositiveButton(activity.getString(R.string.permission_prompt_button_setting), new OpenSettingsListener(this));
        // Cancel has no listener, so it just closes the dialog.
        permissionPermanentlyDeniedAlert.setNegativeButton(activity.getString(R.string.permission_prompt_button_cancel), null);
        permissionPermanentlyDeniedAlert.show();
    }

    /**
     * Open the app settings from {@link #showSettingsPrompt()}
     */
    final void openAppSettings() {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Handle the request result from Activity's method
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results carrying other request codes are ignored.
        if (requestCode == this.requestCode) {
            // An empty grant array, as when the request was cancelled, is ignored; otherwise only
            // the first entry is read, since exactly one permission was requested.
            boolean resultReceived = grantResults.length > 0;

            if (resultReceived) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (null != callback) {
                        callback.onGranted();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a true rationale flag means the user can still be asked, so
                    // a reminder with a retry button is shown; false means never ask again was
                    // chosen, so the settings prompt follows.
                    boolean showPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                    if (showPermissionRationale) {
                        AlertDialog.Builder permissionDeniedAlert = new AlertDialog.Builder(activity);
                        permissionDeniedAlert.setTitle(activity.getString(R.string.permission_remind_title));
                        permissionDeniedAlert.setMessage(rationaleMessage);
                        permissionDeniedAlert.setPositiveButton(activity.getString(R.string.permission_remind_button_sure), new PermissionDismissListener(this));
                        permissionDeniedAlert.setNegativeButton(activity.getString(R.string.permission_remind_button_retry), new PermissionRetryListener(this));
                        permissionDeniedAlert.show();
                    } else {
                        showSettingsPrompt();
                    }
                }
            }
        }
    }
}
