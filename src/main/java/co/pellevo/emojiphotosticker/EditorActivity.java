/*
 * Lets the user lay stickers and text captions over a photo and save the result. onCreate hands
 * the intent's Uri to EditorHelper.loadImage, and the helper does the loading, text dialog, text
 * overlays, refreshing and final rendering. A sticker comes back from StickerActivity as an asset
 * name that is decoded and added to the StickerView. Saving first goes through PermissionHelper,
 * which calls onGranted back. The bitmap field is private and is set only through setBitmap.
 */
package co.pellevo.emojiphotosticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import co.pellevo.emojiphotosticker.custom.OverlayItem;
import co.pellevo.emojiphotosticker.custom.StickerView;
import co.pellevo.emojiphotosticker.editor.CameraHelper;
import co.pellevo.emojiphotosticker.editor.EditorHelper;
import co.pellevo.emojiphotosticker.editor.PermissionConstants;
import co.pellevo.emojiphotosticker.editor.PermissionGrantedCallback;
import co.pellevo.emojiphotosticker.editor.PermissionHelper;
import co.pellevo.emojiphotosticker.editor.TextInputCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lays stickers and text over the photo in the intent's data and saves the result.
 */
public class EditorActivity extends Activity implements TextInputCallback, PermissionGrantedCallback {
    /**
     * onActivityResult checks only the result code, not this request code.
     */
    private static final int STICKER_REQUEST = 1;
    private StickerView stickerView;
    private Bitmap bitmap;
    private EditorHelper editorHelper;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        stickerView = findViewById(R.id.sticker_view);
        editorHelper = new EditorHelper(this);
        editorHelper.loadImage(getIntent().getData(), this);
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void onSticker(View view) {
        startActivityForResult(new Intent(this, StickerActivity.class), STICKER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -3 is StickerClickListener's result code.
        if (resultCode == -3) {
            // The extra is an asset name without its extension, so "dbz_blue" opens the asset
            // dbz_blue.png.
            try (InputStream in = getAssets().open(data.getStringExtra("sticker_url") + ".png")) {
                // A scale of 1.0 keeps the asset's pixel size. addOverlay also records the view's
                // current image matrix.
                stickerView.addOverlay(new OverlayItem(BitmapFactory.decodeStream(in)), 1.0f);
                editorHelper.refreshEditor();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onText(View view) {
        editorHelper.showTextDialog(this);
    }

    @Override
    public void onTextEntered(String caption) {
        // An empty caption has nothing to draw.
        if (caption.isEmpty()) {
            return;
        }
        editorHelper.addTextOverlay(caption, Color.YELLOW);
        editorHelper.refreshEditor();
    }

    public void onSave(View view) {
        // The helper is kept so that onRequestPermissionsResult can forward to it. This activity
        // is passed as the granted callback, so a grant ends in onGranted.
        permissionHelper = PermissionHelper.create(PermissionConstants.STORAGE, this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer to the helper made by the latest onSave.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGranted() {
        // Gives a new, time-stamped file in the public Pictures folder.
        File file = CameraHelper.newImageFile(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            editorHelper.renderBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            // The toast holds the file's full path, and EditorActivityTest reads the saved file
            // back from it.
            Toast.makeText(this, "Saved to " + file, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
