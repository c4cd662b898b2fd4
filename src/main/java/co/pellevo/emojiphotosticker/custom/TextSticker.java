/*
 * A caption drawn at 64 px text size into a bitmap just big enough for it, so it can be placed
 * like any other overlay.
 */
package co.pellevo.emojiphotosticker.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * An overlay showing a caption.
 */
public class TextSticker extends OverlayItem {
    /**
     * @param typeface null for the default face
     */
    public TextSticker(Typeface typeface, String caption, int color) {
        // The bitmap can only be sized after the paint is set up, so null goes to the superclass
        // and bitmap is assigned below.
        super(null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(64);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured text; height is ascent to descent. An empty caption gives a width
        // of 0, which makes createBitmap throw IllegalArgumentException, and that is why
        // EditorActivity drops empty captions.
        bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(caption)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent (59 if ascent is -59) puts the tallest
        // glyph's top at y 0.
        new Canvas(bitmap).drawText(caption, 0, -metrics.ascent, paint);
    }
}
