/*
 * Process-wide settings for the library: mutable statics that any code may read or overwrite, plus
 * fixed names for the preference file and the notification extra. Values last until the process
 * ends.
 */
package veldedor.test.h_mycustomlibrary.util;

import android.os.Build;

public class constant {

	public static String APPKEY = "";
	public static String name = "";
	public static String email = "";

	// remote config of the MAAM server
	public static String API_URL = "http://maam.example/config";

	// resumes counted by API_control.initAdsPop
	public static int ADS_ONRESUME_COUNT = 0;

	/**
	 * Read once, when the class loads.
	 */
	public static String countly_OSVersion = Build.VERSION.RELEASE;
	public static String countly_OS = "Android";
	public static String countly_DeviceModel = Build.MODEL;

	// shared preference file of the library
	public static final String Pref = "maam_pref";

	// extra that carries a scheduled notification's message
	public static final String notifiermessage = "notifier_message";
}
