/*
 * Cancel button handler for the caption prompt; it does nothing, so the dialog simply closes.
 */
package co.pellevo.emojiphotosticker.editor;

import android.content.DialogInterface;

class TextCancelListener implements DialogInterface.OnClickListener {
    final EditorHelper owner;

    TextCancelListener(EditorHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
