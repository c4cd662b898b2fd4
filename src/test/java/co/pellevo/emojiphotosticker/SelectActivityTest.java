/*
 * Robolectric tests of SelectActivity and the permission flow it shares through PermissionHelper.
 * They cover the camera and gallery paths into the editor, the rating dialog on Back, and the
 * first ask, later ask and rationale cases of a storage request. clickDialog presses a button on
 * the latest dialog and runs the main looper. answer delivers a one-permission result.
 * MediaScanner answers every call to the MediaStore authority with the same content Uri.
 */
package co.pellevo.emojiphotosticker;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;

import co.pellevo.emojiphotosticker.editor.CameraHelper;
import co.pellevo.emojiphotosticker.editor.PermissionConstants;
import co.pellevo.emojiphotosticker.editor.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * JUnit makes a new instance for each test, so every test starts on a fresh activity.
     */
    final SelectActivity activity = Robolectric.setupActivity(SelectActivity.class);
    final ShadowActivity shadow = shadowOf(activity);

    static void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted to the main thread before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(int requestCode, int result) {
        // Calls the activity as the system would, for the storage permission only.
        activity.onRequestPermissionsResult(requestCode, new String[]{STORAGE}, new int[]{result});
    }

    /**
     * Stands in for the device's media provider, which turns the camera's file:// output of an app
     * that targets SDK 29 or less into a content Uri.
     */
    public static class MediaScanner extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells Robolectric the provider loaded.
            return true;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The method, path and extras are ignored; every call gets the same Uri under
            // EXTRA_STREAM.
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return scanned;
        }
    }

    @Test
    public void cameraPhotoOpensEditor() {
        // From here on, any call the app makes to MediaStore's authority reaches MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // openCamera builds the Uri from a file, hence the file scheme.
        assertEquals("file", CameraHelper.photoUri.getScheme());

        // The camera returns no data; SelectActivity takes the Uri from CameraHelper.photoUri
        // instead.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(CameraHelper.photoUri, editor.getData());
    }

    @Test
    public void galleryPickOpensEditorAndCancelStays() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick starts nothing; only RESULT_OK opens the editor.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, shadow.getNextStartedActivity().getData());
    }

    @Test
    public void rateOpensStoreAndBackThenCloses() {
        activity.onBackPressed();
        clickDialog(BUTTON_POSITIVE);
        // Rate opens the store page named by the package id.
        assertEquals(Uri.parse("market://details?id=co.pellevo.emojiphotosticker"), shadow.getNextStartedActivity().getData());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rate_status", false));
        assertFalse(activity.isFinishing());

        // rate_status is now true, so Back skips the dialog and finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishes() {
        activity.onBackPressed();
        clickDialog(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstAskRequestsThenGrantCallsBack() {
        // Asks for location on a second activity before storage is asked here.
        PermissionHelper.create(PermissionConstants.LOCATION, Robolectric.setupActivity(SelectActivity.class), null);
        // Drops the oldest started intent from the queue that the assertions below read.
        shadow.getNextStartedActivity();
        activity.findViewById(R.id.camera).performClick();
        PermissionsRequest request = shadow.getLastRequestedPermission();
        // 201 is the storage request's code, and the shared preference records that the permission
        // has been asked once.
        assertEquals(201, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("permission_requested_" + STORAGE, false));
        // Activity.requestPermissions starts the system's permission screen, so it also shows up
        // as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // An answer under code 200, not storage's 201, starts nothing.
        answer(200, PackageManager.PERMISSION_GRANTED);
        assertNull(shadow.getNextStartedActivity());
        // A grant under 201 reaches CameraOptionListener, and the camera opens.
        answer(201, PackageManager.PERMISSION_GRANTED);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void laterAskShowsSettingsPrompt() {
        // The first click makes the first request; the second, with no grant in between, is a
        // later ask.
        activity.findViewById(R.id.gallery).performClick();
        activity.findViewById(R.id.gallery).performClick();
        // The dialog's positive button leads to this app's page in system settings.
        clickDialog(BUTTON_POSITIVE);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:co.pellevo.emojiphotosticker"), settings.getData());
    }

    @Test
    public void denialWithRationaleRemindsAndRetries() {
        activity.findViewById(R.id.camera).performClick();
        PermissionsRequest first = shadow.getLastRequestedPermission();
        // With a rationale due, a denial shows the storage message instead of giving up.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        answer(201, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permission_storage_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(BUTTON_NEGATIVE);
        // The negative button here still sends a new request, a different object from the first.
        assertNotSame(first, shadow.getLastRequestedPermission());
    }
}
