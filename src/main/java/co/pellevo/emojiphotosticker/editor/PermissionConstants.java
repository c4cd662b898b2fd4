/*
 * String keys that PermissionHelper maps to an Android permission and a request code.
 */
package co.pellevo.emojiphotosticker.editor;

public class PermissionConstants {
    public static String LOCATION = "LOCATION";
    public static String STORAGE = "STORAGE";
}
