package co.pellevo.emojiphotosticker.custom;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap laid over the editor's image, placed in view coordinates by its user matrix.
 */
public class OverlayItem {
    /**
     * Replaced by a scaled copy in StickerView.addOverlay; TextSticker fills it after passing
     * null.
     */
    public Bitmap bitmap;
    /** Null until the user moves the overlay. */
    Matrix userMatrix;
    /** The view's image matrix when the overlay was added or last refreshed. */
    final Matrix displayedMatrix = new Matrix();

    public OverlayItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getDisplayedMatrix() {
        return displayedMatrix;
    }

    public Matrix getUserMatrix() {
        return userMatrix;
    }
}
