/** Stand-in for the update library's progress dialog helper. */
package update_app.utils;

/**
 * Closes the download progress dialog.
 */
public class HProgressDialogUtils {

    private HProgressDialogUtils() {
    }

    /**
     * Closes the progress dialog. Downloads here open no dialog of their own (callers show
     * progress in their own views), so there is nothing to close.
     */
    public static void cancel() {
    }
}
