package co.pellevo.emojiphotosticker.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the camera or the gallery for a result.
 */
public class CameraHelper {
    public static final int CAMERA_REQUEST = 1, GALLERY_REQUEST = 2;
    /** The file the camera was last asked to write. */
    public static Uri photoUri;

    /**
     * With no FileProvider, a file:// Uri reaches the camera app only once the VM policy allows it
     */
    public static void prepare() {
        // A policy built with nothing set drops every VM check, not only the one on file Uris.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static void openCamera(Activity activity) {
        // Overwritten on each call; SelectActivity reads it when the camera returns no data.
        photoUri = Uri.fromFile(newImageFile(".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    public static void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY_REQUEST);
    }

    /**
     * A new file in the public Pictures folder
     */
    public static File newImageFile(String extension) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // Two calls in the same millisecond with one extension name the same file.
        return new File(folder, "sticker_" + System.currentTimeMillis() + extension);
    }
}
