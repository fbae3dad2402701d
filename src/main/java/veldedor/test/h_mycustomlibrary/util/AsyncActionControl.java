/*
 * Holds the value that AppCheckUpdate.doCheckUpdate requires; any other action makes it return
 * without a dialog.
 */
package veldedor.test.h_mycustomlibrary.util;

public class AsyncActionControl {

	// what AppCheckUpdate does when an update is on
	public static final int appUpdateAlertPopUp = 1;
}
