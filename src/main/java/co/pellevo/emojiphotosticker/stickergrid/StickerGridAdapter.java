/*
 * Backs a sticker grid with a list of maps. Each cell shows the PNG asset named by that map's
 * image_url value, loaded through the shared Universal Image Loader instance, and a tap hands that
 * name back through StickerClickListener. Item and id are both just the position.
 */
package co.pellevo.emojiphotosticker.stickergrid;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.pellevo.emojiphotosticker.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    Activity activity;
    /**
     * Static, so each new adapter replaces the inflater that every adapter uses.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public StickerGridAdapter(Context context, Activity activity,
                              ArrayList items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Recycled cells are reused as they are, so the image and click listener must be set again
        // on every call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.grid_item, null);

        ImageView image = vi.findViewById(R.id.list_image);

        // Each list entry must be a HashMap of strings, or this cast throws.
        HashMap<String, String> sticker = (HashMap<String, String>) items.get(position);
        String url = sticker.get("image_url");

        String uri = "assets://" + url + ".png";
        imageLoader.displayImage(uri, image);
        image.setOnClickListener(new StickerClickListener(this, url));

        return vi;
    }
}
