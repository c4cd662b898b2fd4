/*
 * Handles a tap on a grid sticker: it returns the sticker's name to the caller as the sticker_url
 * extra with result code -3, then closes the hosting activity.
 */
package co.pellevo.emojiphotosticker.stickergrid;

import android.content.Intent;
import android.view.View;

import co.pellevo.emojiphotosticker.R;

class StickerClickListener implements View.OnClickListener {
    final StickerGridAdapter adapter;
    final String stickerUrl;

    StickerClickListener(StickerGridAdapter adapter, String stickerUrl) {
        this.adapter = adapter;
        this.stickerUrl = stickerUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("sticker_url", stickerUrl);
        adapter.activity.setResult(-3, intent);
        adapter.activity.finish();
        // Called right after finish, so this slide animation replaces the default exit transition.
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
