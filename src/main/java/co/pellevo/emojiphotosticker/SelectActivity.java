/*
 * Start screen: gets a photo from the camera or the gallery and opens it in EditorActivity. Each
 * button first asks for storage permission through PermissionHelper, with a listener that opens
 * the camera or the gallery once the permission is granted. The picked image returns through
 * onActivityResult, which passes its Uri to the editor as intent data. Back asks for a rating
 * until the rate_status preference is true.
 */
package co.pellevo.emojiphotosticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import co.pellevo.emojiphotosticker.editor.CameraHelper;
import co.pellevo.emojiphotosticker.editor.PermissionConstants;
import co.pellevo.emojiphotosticker.editor.PermissionHelper;

/**
 * Start screen: takes a photo from the camera or the gallery and opens it in the editor.
 */
public class SelectActivity extends Activity {
    /**
     * Set on each onCreate. It is static and package-visible, so other classes in the package can
     * read it without a Context.
     */
    static String packageName;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        packageName = getPackageName();
    }

    public void onCamera(View view) {
        // Kept so onRequestPermissionsResult can forward the system's answer to the helper made by
        // the latest button.
        permissionHelper = PermissionHelper.create(PermissionConstants.STORAGE, this, new CameraOptionListener(this));
    }

    public void onGallery(View view) {
        permissionHelper = PermissionHelper.create(PermissionConstants.STORAGE, this, new GalleryOptionListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The camera writes to the file it was given and returns no data.
            Uri image = requestCode == CameraHelper.CAMERA_REQUEST ? CameraHelper.photoUri : data.getData();
            startActivity(new Intent(this, EditorActivity.class).setData(image));
        }
    }

    @Override
    public void onBackPressed() {
        // The default is false, so the dialog shows the first time. SelectActivityTest shows that
        // the Rate button stores true, after which Back leaves directly.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("rate_status", false)) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", new RateOnClickListener(this))
                .setNegativeButton("Exit", new FinishOnClickListener(this))
                .show();
    }
}
