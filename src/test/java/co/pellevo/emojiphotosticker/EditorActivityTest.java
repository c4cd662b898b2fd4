/*
 * Robolectric tests of EditorActivity with native graphics, so pixels are real. Before each test,
 * a 640x320 white PNG goes to a temp file, and the editor opens on its file Uri. Helpers stand in
 * for the user: picking dbz_blue from the sticker screen, dragging from (10,10), and typing in the
 * caption dialog. The tests cover adding a sticker, the text dialog's buttons, the drag offset and
 * the saved pixels.
 */
package co.pellevo.emojiphotosticker;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;

import co.pellevo.emojiphotosticker.custom.StickerView;
import co.pellevo.emojiphotosticker.custom.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    EditorActivity activity;
    StickerView view;

    @Before
    public void openPhoto() throws Exception {
        // White, and shown at half size across the 320 px wide screen.
        Bitmap photo = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup runs create, start and resume, so the view is laid out before the test touches it.
        activity = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
        view = activity.getStickerView();
    }

    void addSticker() {
        activity.findViewById(R.id.sticker).performClick();
        // The sticker button must start StickerActivity; its answer is then fed back directly
        // without running that screen.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        // -3 is the one result code EditorActivity accepts.
        shadowOf(activity).receiveResult(picker, -3, new Intent().putExtra("sticker_url", "dbz_blue"));
    }

    void drag(float toX, float toY) {
        // An unmoved overlay sits at the view's origin, so (10,10) lands on it; the move then
        // shifts it by (toX-10, toY-10).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    void enterText(String caption, int button) {
        activity.findViewById(R.id.text).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(caption);
        // clickDialog also idles the main looper so the dialog's callback has run.
        SelectActivityTest.clickDialog(button);
    }

    @Test
    public void stickerResultLandsAsOverlay() {
        addSticker();
        // 96 px is the asset's own width, kept unchanged at scale 1.0.
        assertEquals(96, view.getOverlayList().get(0).bitmap.getWidth());
    }

    @Test
    public void textOkAddsOverlayCancelAndEmptyAddNone() {
        // Cancel adds nothing, and OK with an empty caption stops at onTextEntered's early return.
        enterText("Hi", BUTTON_NEGATIVE);
        enterText("", BUTTON_POSITIVE);
        assertTrue(view.getOverlayList().isEmpty());
        enterText("Hi", BUTTON_POSITIVE);
        assertTrue(view.getOverlayList().get(0) instanceof TextSticker);
    }

    @Test
    public void dragMovesOverlay() {
        addSticker();
        drag(60, 40);
        float[] values = new float[9];
        view.getOverlayList().get(0).getUserMatrix().getValues(values);
        // 60-10 = 50 and 40-10 = 30.
        assertEquals(50, values[Matrix.MTRANS_X], 0);
        assertEquals(30, values[Matrix.MTRANS_Y], 0);
    }

    @Test
    public void saveWritesPhotoWithStickerWherePlaced() throws Exception {
        // With the permission already held, the save goes straight through, which the toast read
        // below needs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addSticker();
        // Onto the photo's top left corner, centred in the view.
        drag(10, 10 + (view.getHeight() - 160) / 2f);
        activity.findViewById(R.id.save).performClick();

        String toast = ShadowToast.getTextOfLatestToast();
        // The path begins at the toast's first '/', after "Saved to ".
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(toast.substring(toast.indexOf('/'))));
        // The saved image keeps the photo's full 640x320 size, not the 320x160 shown.
        assertEquals(640, saved.getWidth());
        assertEquals(320, saved.getHeight());
        // The sticker's circle, twice its size.
        assertEquals(Color.rgb(33, 150, 243), saved.getPixel(150, 150));
        // The 96 px sticker covers 192 photo pixels, so x 250 lies past it and shows the photo's
        // white.
        assertEquals(Color.WHITE, saved.getPixel(250, 150));
    }
}
