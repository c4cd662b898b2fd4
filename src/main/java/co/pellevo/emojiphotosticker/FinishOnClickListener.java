/*
 * Dialog button handler that closes the selection screen it was built with, whichever dialog or
 * button triggered it.
 */
package co.pellevo.emojiphotosticker;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SelectActivity activity;

    FinishOnClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
