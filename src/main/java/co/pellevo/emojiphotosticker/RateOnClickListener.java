/*
 * Dialog button handler that opens the app store page for this package, then records in default
 * shared preferences that the rating prompt was acted on.
 */
package co.pellevo.emojiphotosticker;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

class RateOnClickListener implements DialogInterface.OnClickListener {
    final SelectActivity activity;

    RateOnClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent ratingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SelectActivity.packageName));
        activity.startActivity(ratingIntent);

        // The rate_status flag is written with commit, which is synchronous, so it is stored
        // before onClick returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("rate_status", true);
        editor.commit();
    }
}
