/*
 * Robolectric tests of StickerActivity. cell builds a grid cell through the adapter and returns
 * its image view; tap clicks that view and reads the sticker_url extra from the activity's result.
 * The tests cover the tab kept in prefs and the grid it fills, the returned sticker with result
 * code -3, and the asset shown in a cell once the image loader finishes.
 */
package co.pellevo.emojiphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {
    final StickerActivity activity = Robolectric.setupActivity(StickerActivity.class);

    static View cell(StickerActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid);
        // A null convertView makes the adapter build a fresh cell, not attached to the grid.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.list_image);
    }

    static String tap(StickerActivity activity, int position) {
        cell(activity, position).performClick();
        return shadowOf(activity).getResultIntent().getStringExtra("sticker_url");
    }

    @Test
    public void chosenTabIsSavedFilledAndReopened() {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        assertEquals(1, activity.prefs.getInt("tabId", 0));
        assertEquals("dbz_purple", tap(activity, 2));
        // A new activity reopens tab 1 from prefs, so its first cell is a DBZ sticker too.
        assertEquals("dbz_orange", tap(Robolectric.setupActivity(StickerActivity.class), 0));
    }

    @Test
    public void tappedStickerIsReturned() {
        assertEquals("mcpe_brown", tap(activity, 1));
        // -3 is the code EditorActivity checks for.
        assertEquals(-3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cellShowsItsAsset() throws Exception {
        ImageView image = (ImageView) cell(activity, 0);
        // The image loads off the main thread and is shown by posted work. Each pass sleeps and
        // then runs the main looper, giving up after 100 x 50 ms, that is 5 s.
        for (int i = 0; i < 100 && null == image.getDrawable(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.rgb(76, 175, 80), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
