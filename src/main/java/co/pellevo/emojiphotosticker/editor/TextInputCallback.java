/*
 * Receives the caption typed into the editor's text prompt when Ok is pressed.
 */
package co.pellevo.emojiphotosticker.editor;

public interface TextInputCallback {
    void onTextEntered(String caption);
}
