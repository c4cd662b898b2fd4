/*
 * Shows the photo through ImageView and draws each overlay's bitmap on top in list order. An
 * overlay is placed by its user matrix, or by the identity until it is first dragged, so a new
 * overlay sits at the view's top left. A touch down picks the overlay under the finger, and each
 * move shifts it by the distance since the previous event. addOverlay and refresh copy the view's
 * current image matrix into each item's displayed matrix.
 */
package co.pellevo.emojiphotosticker.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo with its overlays on top; one finger drags an overlay.
 */
public class StickerView extends ImageView {
    /**
     * Shared by every unmoved overlay and never changed here; it draws the bitmap unscaled at view
     * origin (0,0).
     */
    private static final Matrix IDENTITY = new Matrix();
    private final List<OverlayItem> overlays = new ArrayList<>();
    private OverlayItem dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOverlay(OverlayItem item, float scale) {
        // Replaces the bitmap with a scaled copy; Math.round makes a 95 px side at scale 0.5
        // become 48 px.
        item.bitmap = Bitmap.createScaledBitmap(item.bitmap, Math.round(item.bitmap.getWidth() * scale),
                Math.round(item.bitmap.getHeight() * scale), true);
        // set copies the values, so later changes to the view's matrix reach the item only through
        // refresh.
        item.displayedMatrix.set(getImageMatrix());
        overlays.add(item);
    }

    public List<OverlayItem> getOverlayList() {
        // Returns the live list, not a copy.
        return overlays;
    }

    public void refresh() {
        for (OverlayItem item : overlays) {
            item.displayedMatrix.set(getImageMatrix());
        }
    }

    /**
     * @return the shown image's rectangle in view coordinates
     */
    public RectF getInnerBitmapSize() {
        // The drawable's bounds are mapped through the image matrix. A 640x320 photo shown at half
        // size gives a 320x160 rectangle, offset where the view centres it.
        RectF rect = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    private static Matrix placement(OverlayItem item) {
        return null == item.userMatrix ? IDENTITY : item.userMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The photo is drawn first, so the overlays land on top of it.
        super.onDraw(canvas);
        for (OverlayItem item : overlays) {
            canvas.drawBitmap(item.bitmap, placement(item), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The topmost overlay under the finger is taken.
            dragged = null;
            // The loop does not stop at the first hit: the last match wins, which is the overlay
            // drawn on top.
            for (OverlayItem item : overlays) {
                RectF bounds = new RectF(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight());
                placement(item).mapRect(bounds);
                if (bounds.contains(event.getX(), event.getY())) {
                    dragged = item;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && null != dragged) {
            if (null == dragged.userMatrix) {
                dragged.userMatrix = new Matrix();
            }
            // Moves by the distance since the previous event. A down at (10,10) then a move to
            // (60,40) translates by (50,30).
            dragged.userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Updated on every event, including the down, so the first move is measured from where the
        // finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Returning false on a down that hits nothing means Android sends this view no more events
        // of that gesture.
        return null != dragged;
    }
}
