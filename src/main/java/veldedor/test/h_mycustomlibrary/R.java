package veldedor.test.h_mycustomlibrary;

public final class R {
    public static final class anim {
        public static final int push_down_in=0x7f040006;
        public static final int push_down_out=0x7f040007;
        public static final int push_left_in=0x7f040008;
        public static final int push_left_out=0x7f040009;
        public static final int push_right_in=0x7f04000a;
        public static final int push_right_out=0x7f04000b;
        public static final int push_up_in=0x7f04000c;
        public static final int push_up_out=0x7f04000d;
        public static final int rotate=0x7f04000e;
        public static final int slide_left=0x7f04000f;
        public static final int slide_right=0x7f040010;
        public static final int slide_top_to_bottom=0x7f040011;
        public static final int wave_scale=0x7f040012;
        public static final int zoom_enter=0x7f040013;
        public static final int zoom_exit=0x7f040014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
    }
    public static final class drawable {
        public static final int close=0x7f02005a;
        public static final int custom_tab_indicator=0x7f020076;
        public static final int custom_tab_indicator_divider=0x7f020077;
        public static final int custom_tab_indicator_focused=0x7f020078;
        public static final int custom_tab_indicator_selected=0x7f020079;
        public static final int custom_tab_indicator_selected_focused=0x7f02007a;
        public static final int custom_tab_indicator_selected_pressed=0x7f02007b;
        public static final int custom_tab_indicator_unselected=0x7f02007c;
        public static final int custom_tab_indicator_unselected_focused=0x7f02007d;
        public static final int custom_tab_indicator_unselected_pressed=0x7f02007e;
        public static final int gas0=0x7f020082;
        public static final int gas1=0x7f020083;
        public static final int gas2=0x7f020084;
        public static final int gas3=0x7f020085;
        public static final int gas4=0x7f020086;
        public static final int ic_launcher=0x7f020087;
        public static final int icon=0x7f02008c;
        public static final int perm_group_calendar=0x7f020093;
        public static final int perm_group_calendar_normal=0x7f020094;
        public static final int perm_group_calendar_selected=0x7f020095;
        public static final int perm_group_camera=0x7f020096;
        public static final int perm_group_camera_normal=0x7f020097;
        public static final int perm_group_camera_selected=0x7f020098;
        public static final int perm_group_device_alarms=0x7f020099;
        public static final int perm_group_device_alarms_normal=0x7f02009a;
        public static final int perm_group_device_alarms_selected=0x7f02009b;
        public static final int perm_group_location=0x7f02009c;
        public static final int perm_group_location_normal=0x7f02009d;
        public static final int perm_group_location_selected=0x7f02009e;
    }
    public static final class id {
        public static final int action_settings=0x7f08008d;
        public static final int close=0x7f08005c;
        public static final int webView1=0x7f08005b;
    }
    public static final class layout {
        public static final int adsview=0x7f03001b;
        public static final int main=0x7f030022;
    }
    public static final class menu {
        public static final int main=0x7f0c0001;
    }
    public static final class string {
        public static final int action_settings=0x7f07001b;
        public static final int already_registered=0x7f07001f;
        public static final int app_name=0x7f07001a;
        public static final int error_config=0x7f07001e;
        public static final int gcm_deleted=0x7f070025;
        public static final int gcm_error=0x7f070023;
        public static final int gcm_message=0x7f070022;
        public static final int gcm_recoverable_error=0x7f070024;
        public static final int gcm_registered=0x7f070020;
        public static final int gcm_unregistered=0x7f070021;
        public static final int hello_world=0x7f07001c;
        public static final int options_clear=0x7f07002d;
        public static final int options_exit=0x7f07002e;
        public static final int options_register=0x7f07002b;
        public static final int options_unregister=0x7f07002c;
        public static final int server_register_error=0x7f070029;
        public static final int server_registered=0x7f070027;
        public static final int server_registering=0x7f070026;
        public static final int server_unregister_error=0x7f07002a;
        public static final int server_unregistered=0x7f070028;
        public static final int title_activity_main=0x7f07001d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050005;
        public static final int AppTheme=0x7f050006;
    }
}
