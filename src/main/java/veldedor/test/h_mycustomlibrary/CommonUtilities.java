/*
 * Holds constants for push messaging and a helper that broadcasts a text message to any receiver
 * registered for DISPLAY_MESSAGE_ACTION.
 */
package veldedor.test.h_mycustomlibrary;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	
    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";

    static final String DISPLAY_MESSAGE_ACTION =
            "com.mv.pushnotifandroid.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // A normal broadcast: the message travels under EXTRA_MESSAGE, and nothing comes back to
        // the caller.
        context.sendBroadcast(intent);
    }

}
