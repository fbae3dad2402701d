/*
 * Shows an update dialog when the stored update_switch is on and the caller asks for the pop-up
 * action; its Update button opens a store page. ctx must be able to show a dialog, i.e. an
 * Activity.
 */
package veldedor.test.h_mycustomlibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import veldedor.test.h_mycustomlibrary.Constants_custom_library;

public class AppCheckUpdate {

	/*
	 * With update_switch on, offer the update; url is the store page, "" for this app's own
	 */
	public static void doCheckUpdate(final Context ctx, String url, int action) {
		String update_switch = new Preferences(ctx).getMyShared().getString("update_switch", Constants_custom_library.update_switch);
		// Trimmed and case-blind, so " ON " passes; the default from Constants_custom_library
		// applies when the key was never stored.
		if (!update_switch.trim().equalsIgnoreCase("on") || action != AsyncActionControl.appUpdateAlertPopUp) {
			return;
		}
		// A null url throws here.
		final String storeUrl = url.equals("") ? "market://details?id=" + ctx.getPackageName() : url;
		new AlertDialog.Builder(ctx)
				.setTitle("Update available")
				.setMessage("A new version of this app is available.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
