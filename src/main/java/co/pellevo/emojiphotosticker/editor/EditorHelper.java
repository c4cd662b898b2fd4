/*
 * Drives the photo editor screen: it loads a picked image into the sticker view, prompts for
 * caption text and adds it as an overlay, and flattens the image and its overlays into a new
 * bitmap. Every method casts the stored context to EditorActivity, so a helper must be constructed
 * with that activity before use. The context is kept in a static field, so the most recently
 * constructed helper's context is the one every instance uses.
 */
package co.pellevo.emojiphotosticker.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.EditText;

import co.pellevo.emojiphotosticker.EditorActivity;
import co.pellevo.emojiphotosticker.R;
import co.pellevo.emojiphotosticker.custom.OverlayItem;
import co.pellevo.emojiphotosticker.custom.TextSticker;
import co.pellevo.emojiphotosticker.util.BitmapLoader;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class EditorHelper {
    private static Context appContext;

    public EditorHelper(Context context) {
        appContext = context;
    }

    /**
     * Repaint the view to reflect changes
     */
    public void refreshEditor() {
        // Refreshes the sticker view first and then invalidates it, which schedules a redraw
        // showing the refreshed state.
        EditorActivity activity = (EditorActivity) appContext;
        activity.getStickerView().refresh();
        activity.getStickerView().invalidate();
    }


    /**
     * Load an image into the editor view and set as bitmap
     *
     * @param uri      Image source
     * @param activity Instance of the EditorActivity
     */
    public void loadImage(Uri uri, EditorActivity activity) {
        try {
            // Any exception while loading or setting the image is printed and swallowed, which
            // leaves the previous image and bitmap in place.
            Bitmap source = BitmapLoader.loadBitmap(uri, activity, true);
            activity.getStickerView().setImageBitmap(source);
            activity.setBitmap(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog prompt to enter text
     *
     * @param callback Callback when an action has been taken
     */
    public void showTextDialog(final TextInputCallback callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
        dialogBuilder.setTitle(R.string.editor_text_prompt);

        final EditText dialogInput = new EditText(appContext);
        dialogBuilder.setView(dialogInput);

        // Ok passes the field's text, which may be empty, to the callback; Cancel does nothing
        // beyond closing the dialog.
        dialogBuilder.setPositiveButton("Ok", new TextOkListener(this, callback, dialogInput));
        dialogBuilder.setNegativeButton("Cancel", new TextCancelListener(this));

        dialogBuilder.show();
    }

    /**
     * Adds text overlay
     *
     * @param caption Text to render
     * @param color   Text color
     */
    public void addTextOverlay(String caption, int color) {
        EditorActivity activity = (EditorActivity) appContext;

        TextSticker textSticker = new TextSticker(null, caption, color);
        activity.getStickerView().addOverlay(textSticker, 1.0f);
    }

    /**
     * Render the sticker to Bitmap
     *
     * @return a copy of the image with all overlays drawn on it, or null if it could not be copied
     */
    public Bitmap renderBitmap() {
        EditorActivity activity = (EditorActivity) appContext;

        Bitmap originalBitmap = activity.getBitmap();
        // The copy is a mutable ARGB_8888 bitmap, so the canvas can draw on it without changing
        // the activity's bitmap; copy returns null on failure, and this method then returns null
        // too.
        Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (null == bitmap) {
            return null;
        }

        final Canvas canvas = new Canvas(bitmap);

        RectF bitmapBounds = activity.getStickerView().getInnerBitmapSize();
        // Ratio of the real pixel width to the width shown on screen; an image 2000 px wide shown
        // 500 px wide gives a scale of 4, which maps overlay positions from view pixels to image
        // pixels.
        float scale = bitmap.getWidth() / bitmapBounds.width();

        List<OverlayItem> overlays = activity.getStickerView().getOverlayList();

        if (overlays.size() > 0) {
            Enumeration<OverlayItem> enumeration = Collections.enumeration(overlays);

            while (enumeration.hasMoreElements()) {
                OverlayItem item = enumeration.nextElement();
                Matrix modifiedMatrix = new Matrix();
                Matrix displayedMatrix = item.getDisplayedMatrix();
                float[] displayedMatrixArray = new float[9];
                displayedMatrix.getValues(displayedMatrixArray);
                // Negating the displayed matrix's translation shifts overlay coordinates so that
                // the displayed offset becomes the origin.
                float originX = -displayedMatrixArray[Matrix.MTRANS_X];
                float originY = -displayedMatrixArray[Matrix.MTRANS_Y];
                Matrix moveToOrigin = new Matrix();
                moveToOrigin.postTranslate(originX, originY);
                Matrix userMatrix = item.getUserMatrix();
                Matrix zoomResizeScale = new Matrix();
                zoomResizeScale.postScale(scale, scale, 0, 0);
                if (null == userMatrix) {
                    userMatrix = new Matrix();
                }
                // Order matters: the overlay's own transform is applied first, then the shift to
                // the origin, then the scale. A missing user matrix counts as identity.
                modifiedMatrix.postConcat(userMatrix);
                modifiedMatrix.postConcat(moveToOrigin);
                modifiedMatrix.postConcat(zoomResizeScale);
                canvas.drawBitmap(item.bitmap, modifiedMatrix, null);
            }
        }

        return bitmap;
    }
}
