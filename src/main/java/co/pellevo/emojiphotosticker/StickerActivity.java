/*
 * Shows the sticker sets as tabs over a grid and returns a tapped sticker's name. onCreate sets up
 * the process-wide ImageLoader once, adds the four tabs and restores the tab stored under tabId.
 * Selecting a tab goes to TabChangeListener; StickerActivityTest shows that this stores the index
 * and fills the grid. loadStickers turns a raw resource into the grid adapter's list of one-entry
 * maps.
 */
package co.pellevo.emojiphotosticker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import co.pellevo.emojiphotosticker.stickergrid.StickerGridAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Tabbed grid of sticker sets; a tapped sticker is returned to the editor.
 */
public class StickerActivity extends Activity {
    int selectedTab;
    SharedPreferences prefs;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // ImageLoader is one instance per process, so only the first StickerActivity configures
        // it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        grid = findViewById(R.id.grid);

        TabLayout tabs = findViewById(R.id.tabs);
        // In TabChangeListener's order.
        for (String name : new String[]{"MCPE", "DBZ", "Emoji", "Comic"}) {
            tabs.addTab(name);
        }
        tabs.setOnTabSelectedListener(new TabChangeListener(this));
        // select fires the listener, so the tab restored from prefs is filled as if it had been
        // tapped; with nothing stored, it is tab 0, MCPE.
        tabs.select(prefs.getInt("tabId", 0));
    }

    /**
     * @param rawId a sticker set: one sticker name a line, each an asset &lt;name&gt;.png
     */
    void loadStickers(int rawId) {
        ArrayList<HashMap<String, String>> stickers = new ArrayList<>();
        Scanner scanner = new Scanner(getResources().openRawResource(rawId));
        // Each line becomes one cell, in file order; an empty line gives an entry with an empty
        // name.
        while (scanner.hasNextLine()) {
            HashMap<String, String> sticker = new HashMap<>();
            // image_url is the key the adapter is handed for each sticker's name.
            sticker.put("image_url", scanner.nextLine());
            stickers.add(sticker);
        }
        grid.setAdapter(new StickerGridAdapter(this, this, stickers));
    }
}
