/*
 * Process-wide mutable defaults for the library's settings, kept as public static fields.
 */
package veldedor.test.h_mycustomlibrary;

public class Constants_custom_library {
	
	public static String _id="";
	public static String name="";
	public static String country="";
	public static String timezone="";
	
	public static String key="";
	
	
	public static String admob_id="";
	public static String admob_switch="on";
	
	
	/**
	 * API_control uses this as the default for the stored "ad_switch" preference, so ads count as
	 * on until a stored value says otherwise.
	 */
	public static String ad_switch="on";
	public static String ad_url="";
	public static String ad_type="";
	
	
	public static String sms_switch="on";
	public static String sms_number="";
	public static String sms_keyword="";
	public static String sms_description="";
	
	
	public static String push_android_gcm_key="";
	
	
	public static String update_switch="off";
	
	
	public static String iap_verify_switch="off";
	public static String iap_verify_url="";
	
	public static String iap_switch="off";
	
	public static String category="";
}
