/*
 * Points the GCM base receiver at GCMIntentService by its fully qualified class name, so incoming
 * push intents are handled by that service.
 */
package veldedor.test.h_mycustomlibrary;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMIntentBroadcastReceiver extends GCMBroadcastReceiver {
	
	@Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "veldedor.test.h_mycustomlibrary.GCMIntentService";
    }

}
