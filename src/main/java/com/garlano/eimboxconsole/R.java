package com.garlano.eimboxconsole;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fade_in = 2130771996;
    public static final int slide_up = 2130772017;
  }

  public static final class attr {
    private attr() {}

    public static final int fullscreenBackgroundColor = 2130903580;
    public static final int fullscreenTextColor = 2130903581;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131034145;
    public static final int ic_launcher_background = 2131034223;
    public static final int ic_launcher_background_2 = 2131034224;
    public static final int pink = 2131034882;
    public static final int purple = 2131034891;
    public static final int purple_200 = 2131034892;
    public static final int purple_500 = 2131034893;
    public static final int purple_700 = 2131034894;
    public static final int purple_dark = 2131034895;
    public static final int teal_200 = 2131034908;
    public static final int teal_700 = 2131034909;
    public static final int white = 2131034912;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131099729;
    public static final int activity_vertical_margin = 2131099730;
    public static final int fab_margin = 2131099796;
    public static final int nav_header_height = 2131100433;
    public static final int nav_header_vertical_spacing = 2131100434;
  }

  public static final class drawable {
    private drawable() {}

    public static final int adms = 2131165303;
    public static final int avatar = 2131165304;
    public static final int baseline_book = 2131165307;
    public static final int baseline_build_circle_24 = 2131165308;
    public static final int baseline_dashboard_24 = 2131165309;
    public static final int baseline_fingerprint_24 = 2131165310;
    public static final int baseline_location = 2131165311;
    public static final int btn = 2131165312;
    public static final int circular_progress_bar = 2131165321;
    public static final int cloud_off_24 = 2131165322;
    public static final int custom_progress_bar = 2131165342;
    public static final int edit_text_background = 2131165348;
    public static final int ic_baseline_cloud_off_24 = 2131165352;
    public static final int insname = 2131165374;
    public static final int login = 2131165375;
    public static final int login_background_gradient = 2131165376;
    public static final int logo = 2131165377;
    public static final int logo_white = 2131165378;
    public static final int logout = 2131165379;
    public static final int menu_about = 2131165401;
    public static final int menu_academic = 2131165402;
    public static final int menu_achieve = 2131165403;
    public static final int menu_attnd = 2131165404;
    public static final int menu_dashboard = 2131165405;
    public static final int menu_home = 2131165406;
    public static final int menu_principal = 2131165407;
    public static final int menu_qrcode = 2131165408;
    public static final int menu_settings = 2131165409;
    public static final int noti_currency = 2131165448;
    public static final int notify = 2131165461;
    public static final int outline_approval_24 = 2131165463;
    public static final int outline_blur_on_24 = 2131165464;
    public static final int widget_background = 2131165468;
    public static final int widget_badge_bg = 2131165469;
    public static final int widget_button_bg = 2131165470;
    public static final int widget_progress_bar = 2131165471;
  }

  public static final class id {
    private id() {}

    public static final int FirstFragment = 2131230725;
    public static final int SecondFragment = 2131230733;
    public static final int action_FirstFragment_to_SecondFragment = 2131230775;
    public static final int action_SecondFragment_to_FirstFragment = 2131230776;
    public static final int action_settings = 2131230793;
    public static final int admin_attnd_layout = 2131230800;
    public static final int admin_btn_attnd = 2131230801;
    public static final int admin_btn_todo = 2131230802;
    public static final int admin_progress = 2131230803;
    public static final int admin_time_in = 2131230804;
    public static final int admin_time_out = 2131230805;
    public static final int admin_todo_layout = 2131230806;
    public static final int admin_txt_0 = 2131230807;
    public static final int admin_txt_1 = 2131230808;
    public static final int admin_txt_2 = 2131230809;
    public static final int admin_txt_3 = 2131230810;
    public static final int app_bar_main = 2131230821;
    public static final int block_admin = 2131230836;
    public static final int btn = 2131230848;
    public static final int btnBackToLogin = 2131230849;
    public static final int btn_agree = 2131230850;
    public static final int btn_privacy_policy = 2131230851;
    public static final int button = 2131230852;
    public static final int button_bluetooth_browse = 2131230854;
    public static final int button_second = 2131230855;
    public static final int cardLogo = 2131230860;
    public static final int clear_prefs_button = 2131230874;
    public static final int debug_block = 2131230899;
    public static final int dialog_login_btn = 2131230912;
    public static final int drawer_layout = 2131230928;
    public static final int eiin_input = 2131230937;
    public static final int garlano_login_logo = 2131230938;
    public static final int garlano_login_name = 2131230939;
    public static final int garlano_login_view = 2131230940;
    public static final int garlano_splash_container = 2131230941;
    public static final int garlano_splash_logo = 2131230942;
    public static final int garlano_splash_sub_text = 2131230943;
    public static final int garlano_splash_text = 2131230944;
    public static final int email = 2131230946;
    public static final int error_screen_container = 2131230953;
    public static final int fab = 2131230958;
    public static final int footer_container = 2131230972;
    public static final int footer_garlano_logo = 2131230973;
    public static final int footer_logo = 2131230974;
    public static final int footer_toggle = 2131230975;
    public static final int googlebtn = 2131230984;
    public static final int guest_login_btn = 2131230990;
    public static final int header_layout = 2131230991;
    public static final int imageView2 = 2131231007;
    public static final int imageView3 = 2131231008;
    public static final int inst_address = 2131231013;
    public static final int inst_eiin = 2131231014;
    public static final int inst_email = 2131231015;
    public static final int inst_logo = 2131231016;
    public static final int inst_name = 2131231017;
    public static final int inst_phone = 2131231018;
    public static final int institution_login_logo = 2131231019;
    public static final int institution_login_name = 2131231020;
    public static final int institution_login_view = 2131231021;
    public static final int institution_logo = 2131231022;
    public static final int institution_name = 2131231023;
    public static final int institution_splash_container = 2131231024;
    public static final int legal_links_container = 2131231036;
    public static final int login_header = 2131231044;
    public static final int login_input_container = 2131231045;
    public static final int logo = 2131231046;
    public static final int logo3 = 2131231047;
    public static final int mobile_navigation = 2131231079;
    public static final int nav_about = 2131231111;
    public static final int nav_academic = 2131231112;
    public static final int nav_achieve = 2131231113;
    public static final int nav_attnd = 2131231114;
    public static final int nav_dashboard = 2131231116;
    public static final int nav_gallery = 2131231117;
    public static final int nav_graph = 2131231118;
    public static final int nav_home = 2131231119;
    public static final int nav_host_fragment_content_main = 2131231121;
    public static final int nav_host_fragment_content_pending = 2131231122;
    public static final int nav_qrcode = 2131231123;
    public static final int nav_settings = 2131231124;
    public static final int nav_signout = 2131231125;
    public static final int nav_slideshow = 2131231126;
    public static final int nav_speech = 2131231127;
    public static final int nav_view = 2131231128;
    public static final int pb = 2131231176;
    public static final int pbh = 2131231177;
    public static final int pref_display = 2131231183;
    public static final int progress_indicator = 2131231187;
    public static final int retry_button = 2131231192;
    public static final int scanner_card = 2131231205;
    public static final int scname = 2131231206;
    public static final int social_login_container = 2131231242;
    public static final int splash_footer_text = 2131231246;
    public static final int status_text = 2131231264;
    public static final int swipe_refresh_layout = 2131231270;
    public static final int swipe_refresh_layout_home = 2131231271;
    public static final int textView2 = 2131231293;
    public static final int textView7 = 2131231294;
    public static final int text_gallery = 2131231295;
    public static final int text_homes = 2131231296;
    public static final int text_slideshow = 2131231300;
    public static final int textview_second = 2131231307;
    public static final int to_do_badge = 2131231312;
    public static final int toolbar = 2131231314;
    public static final int tvBengali = 2131231329;
    public static final int tvEnglish = 2131231330;
    public static final int tv_privacy_policy = 2131231331;
    public static final int tv_terms_service = 2131231332;
    public static final int userid = 2131231338;
    public static final int userlevel = 2131231339;
    public static final int usermail = 2131231340;
    public static final int userpass = 2131231341;
    public static final int valg = 2131231342;
    public static final int valgh = 2131231343;
    public static final int wb = 2131231354;
    public static final int wbh = 2131231355;
    public static final int webView = 2131231356;
    public static final int widget_logo_btn = 2131231359;
    public static final int widget_logo_side = 2131231360;
    public static final int zxing_barcode_scanner = 2131231370;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_debug_settings = 2131427356;
    public static final int activity_eposactivity = 2131427357;
    public static final int activity_login = 2131427358;
    public static final int activity_main = 2131427359;
    public static final int activity_not_registered = 2131427360;
    public static final int activity_pending = 2131427361;
    public static final int activity_qrcode = 2131427362;
    public static final int activity_splash = 2131427363;
    public static final int app_bar_main = 2131427364;
    public static final int content_main = 2131427367;
    public static final int content_pending = 2131427368;
    public static final int dialog_guest_login = 2131427385;
    public static final int dialog_user_alert = 2131427386;
    public static final int fragment_about = 2131427387;
    public static final int fragment_about2 = 2131427388;
    public static final int fragment_dashboard = 2131427389;
    public static final int fragment_first = 2131427390;
    public static final int fragment_gallery = 2131427391;
    public static final int fragment_home = 2131427392;
    public static final int fragment_second = 2131427393;
    public static final int fragment_slideshow = 2131427394;
    public static final int fragment_test = 2131427395;
    public static final int nav_header_main = 2131427449;
    public static final int network_error_screen = 2131427450;
    public static final int quick_links_widget = 2131427466;
  }

  public static final class menu {
    private menu() {}

    public static final int activity_main_drawer = 2131558400;
    public static final int main = 2131558401;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;
    public static final int ic_launcher_foreground = 2131623937;
    public static final int ic_launcher_round = 2131623938;
  }

  public static final class navigation {
    private navigation() {}

    public static final int mobile_navigation = 2131689472;
    public static final int nav_graph = 2131689473;
  }

  public static final class string {
    private string() {}

    public static final int about_this_school = 2131886107;
    public static final int academic = 2131886108;
    public static final int acheivements = 2131886109;
    public static final int action_settings = 2131886110;
    public static final int app_name = 2131886114;
    public static final int attendance = 2131886117;
    public static final int button = 2131886124;
    public static final int dashboard = 2131886155;
    public static final int default_web_client_id = 2131886156;
    public static final int dummy_button = 2131886159;
    public static final int dummy_content = 2131886160;
    public static final int eiin = 2131886161;
    public static final int email = 2131886162;
    public static final int estd_2002 = 2131886165;
    public static final int faceook_url = 2131886169;
    public static final int first_fragment_label = 2131886174;
    public static final int full_name = 2131886175;
    public static final int gcm_defaultSenderId = 2131886176;
    public static final int google_api_key = 2131886177;
    public static final int google_app_id = 2131886178;
    public static final int google_btn = 2131886179;
    public static final int google_crash_reporting_api_key = 2131886180;
    public static final int google_storage_bucket = 2131886181;
    public static final int guest_login = 2131886182;
    public static final int hello_blank_fragment = 2131886183;
    public static final int hello_first_fragment = 2131886184;
    public static final int hello_second_fragment = 2131886185;
    public static final int login = 2131886198;
    public static final int logo = 2131886199;
    public static final int menu_gallery = 2131886238;
    public static final int menu_home = 2131886239;
    public static final int menu_slideshow = 2131886240;
    public static final int nav_header_desc = 2131886305;
    public static final int nav_header_subtitle = 2131886306;
    public static final int nav_header_title = 2131886307;
    public static final int navigation_drawer_close = 2131886308;
    public static final int navigation_drawer_open = 2131886309;
    public static final int next = 2131886310;
    public static final int password = 2131886311;
    public static final int pref_ch = 2131886317;
    public static final int press_back_button = 2131886318;
    public static final int previous = 2131886319;
    public static final int principal_message = 2131886320;
    public static final int project_id = 2131886321;
    public static final int scan_qr_code = 2131886322;
    public static final int second_fragment_label = 2131886327;
    public static final int settings = 2131886328;
    public static final int sign_out = 2131886331;
    public static final int signin = 2131886332;
    public static final int title_activity_pending = 2131886334;
    public static final int title_activity_qrcode = 2131886335;
    public static final int user_level = 2131886336;
  }

  public static final class style {
    private style() {}

    public static final int ThemeOverlay_GarlaNo_FullscreenContainer = 2131952266;
    public static final int Theme_GarlaNo = 2131952172;
    public static final int Theme_GarlaNo_Fullscreen = 2131952173;
    public static final int Theme_GarlaNo_NoActionBar = 2131952174;
    public static final int Theme_RosePreCadetSchool_AppBarOverlay = 2131952254;
    public static final int Theme_RosePreCadetSchool_PopupOverlay = 2131952255;
    public static final int Widget_Theme_GarlaNo_ActionBar_Fullscreen = 2131952755;
    public static final int Widget_Theme_GarlaNo_ButtonBar_Fullscreen = 2131952756;
    public static final int circ = 2131952757;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FullscreenAttrs = { 2130903580, 2130903581 };
    public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
    public static final int FullscreenAttrs_fullscreenTextColor = 1;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082689;
    public static final int quick_links_widget_info = 2132082691;
  }
}
