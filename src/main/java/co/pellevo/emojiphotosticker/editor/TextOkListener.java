/*
 * Ok button handler for the caption prompt: it reads the text field at click time, not when built,
 * and hands the text to the callback even when it is empty.
 */
package co.pellevo.emojiphotosticker.editor;

import android.content.DialogInterface;
import android.widget.EditText;

class TextOkListener implements DialogInterface.OnClickListener {
    final EditorHelper owner;
    final TextInputCallback callback;
    final EditText input;

    TextOkListener(EditorHelper owner, TextInputCallback callback, EditText input) {
        this.owner = owner;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onTextEntered(input.getText().toString());
    }
}
