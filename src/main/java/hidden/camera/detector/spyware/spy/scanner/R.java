package hidden.camera.detector.spyware.spy.scanner;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int scale_down = 0x7f010030;
    public static int scale_up = 0x7f010031;
  }

  public static final class array {
    private array() {}

    public static int preloaded_fonts = 0x7f030001;
  }

  public static final class attr {
    private attr() {}

    public static int arc_angle = 0x7f040040;
    public static int arc_bottom_text = 0x7f040041;
    public static int arc_bottom_text_size = 0x7f040042;
    public static int arc_finished_color = 0x7f040043;
    public static int arc_max = 0x7f040044;
    public static int arc_progress = 0x7f040045;
    public static int arc_stroke_width = 0x7f040046;
    public static int arc_suffix_text = 0x7f040047;
    public static int arc_suffix_text_font = 0x7f040048;
    public static int arc_suffix_text_padding = 0x7f040049;
    public static int arc_suffix_text_size = 0x7f04004a;
    public static int arc_text_color = 0x7f04004b;
    public static int arc_text_size = 0x7f04004c;
    public static int arc_unfinished_color = 0x7f04004d;
    public static int blurOverlayColor = 0x7f04008e;
    public static int colorBackground = 0x7f040113;
    public static int colorProgress = 0x7f04013b;
    public static int defaultValue = 0x7f04019b;
    public static int srb_clearRatingEnabled = 0x7f04045c;
    public static int srb_clickable = 0x7f04045d;
    public static int srb_drawableEmpty = 0x7f04045e;
    public static int srb_drawableFilled = 0x7f04045f;
    public static int srb_isIndicator = 0x7f040460;
    public static int srb_minimumStars = 0x7f040461;
    public static int srb_numStars = 0x7f040462;
    public static int srb_rating = 0x7f040463;
    public static int srb_scrollable = 0x7f040464;
    public static int srb_starHeight = 0x7f040465;
    public static int srb_starPadding = 0x7f040466;
    public static int srb_starWidth = 0x7f040467;
    public static int srb_stepSize = 0x7f040468;
    public static int strokeWidth = 0x7f040482;
  }

  public static final class color {
    private color() {}

    public static int bg_app = 0x7f060021;
    public static int black = 0x7f060022;
    public static int colorOverlay = 0x7f060031;
    public static int grey_100 = 0x7f060073;
    public static int grey_200 = 0x7f060074;
    public static int grey_300 = 0x7f060075;
    public static int grey_400 = 0x7f060076;
    public static int grey_500 = 0x7f060077;
    public static int grey_600 = 0x7f060078;
    public static int grey_700 = 0x7f060079;
    public static int primary_100 = 0x7f06030d;
    public static int primary_200 = 0x7f06030e;
    public static int primary_300 = 0x7f06030f;
    public static int primary_400 = 0x7f060310;
    public static int primary_500 = 0x7f060311;
    public static int primary_600 = 0x7f060312;
    public static int primary_700 = 0x7f060313;
    public static int purple_200 = 0x7f06031c;
    public static int purple_500 = 0x7f06031d;
    public static int purple_700 = 0x7f06031e;
    public static int secondary_100 = 0x7f060321;
    public static int secondary_200 = 0x7f060322;
    public static int secondary_300 = 0x7f060323;
    public static int secondary_400 = 0x7f060324;
    public static int secondary_500 = 0x7f060325;
    public static int secondary_600 = 0x7f060326;
    public static int secondary_700 = 0x7f060327;
    public static int teal_200 = 0x7f060332;
    public static int teal_700 = 0x7f060333;
    public static int tertiary_100 = 0x7f060334;
    public static int tertiary_200 = 0x7f060335;
    public static int tertiary_300 = 0x7f060336;
    public static int tertiary_400 = 0x7f060337;
    public static int tertiary_500 = 0x7f060338;
    public static int tertiary_600 = 0x7f060339;
    public static int tertiary_700 = 0x7f06033a;
    public static int white = 0x7f06033d;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f070051;
    public static int activity_vertical_margin = 0x7f070052;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_btn_share = 0x7f08007a;
    public static int bg_dialog_sensor = 0x7f08007b;
    public static int bg_hdden_camera_item = 0x7f08007c;
    public static int bg_ic_history = 0x7f08007d;
    public static int bg_infrared_ocno = 0x7f08007e;
    public static int bg_item_purchase = 0x7f08007f;
    public static int bg_item_settings = 0x7f080080;
    public static int bg_nav_view = 0x7f080081;
    public static int bg_next_button = 0x7f080082;
    public static int bg_scan = 0x7f080083;
    public static int bg_wifi = 0x7f080084;
    public static int bg_wifi_item = 0x7f080085;
    public static int bg_wifi_select = 0x7f080086;
    public static int bottom_nav_select = 0x7f080087;
    public static int bttn_close = 0x7f080090;
    public static int cookie = 0x7f0800a4;
    public static int cookiee = 0x7f0800a5;
    public static int frame_radio_inactive = 0x7f0800fa;
    public static int ic_arrow_back = 0x7f0800fd;
    public static int ic_bluetooth_active = 0x7f0800ff;
    public static int ic_bluetooth_no_active = 0x7f080100;
    public static int ic_books = 0x7f080101;
    public static int ic_buy_pro = 0x7f080102;
    public static int ic_check = 0x7f080109;
    public static int ic_check_circle = 0x7f08010a;
    public static int ic_chevron = 0x7f08010b;
    public static int ic_chevron_2 = 0x7f08010c;
    public static int ic_clocks = 0x7f08010f;
    public static int ic_clothes_hooks = 0x7f080110;
    public static int ic_color_1 = 0x7f080111;
    public static int ic_color_2 = 0x7f080112;
    public static int ic_color_3 = 0x7f080113;
    public static int ic_color_4 = 0x7f080114;
    public static int ic_color_5 = 0x7f080115;
    public static int ic_dashboard_black_24dp = 0x7f080116;
    public static int ic_desk_plants = 0x7f080117;
    public static int ic_flash_of = 0x7f080118;
    public static int ic_flash_on = 0x7f080119;
    public static int ic_help = 0x7f08011a;
    public static int ic_history = 0x7f08011b;
    public static int ic_home_black_24dp = 0x7f08011c;
    public static int ic_infrared = 0x7f08011d;
    public static int ic_launcher_background = 0x7f08011f;
    public static int ic_launcher_foreground = 0x7f080120;
    public static int ic_magnetic = 0x7f080124;
    public static int ic_mirrors = 0x7f080125;
    public static int ic_notifications_black_24dp = 0x7f08012a;
    public static int ic_one_time_payment = 0x7f08012b;
    public static int ic_pens = 0x7f08012c;
    public static int ic_picture_frames = 0x7f08012d;
    public static int ic_rate = 0x7f08012e;
    public static int ic_right = 0x7f08012f;
    public static int ic_scan = 0x7f080130;
    public static int ic_settings = 0x7f080132;
    public static int ic_settings_app = 0x7f080133;
    public static int ic_share = 0x7f080134;
    public static int ic_smoke_detectors = 0x7f080135;
    public static int ic_stuffed_toys = 0x7f080136;
    public static int ic_wall_decor = 0x7f080137;
    public static int ic_wifi_active = 0x7f080138;
    public static int ic_wifi_no_active = 0x7f080139;
    public static int image_bg_app = 0x7f08013a;
    public static int image_settings = 0x7f08013b;
    public static int img_strlki = 0x7f08013c;
    public static int rounded = 0x7f080186;
    public static int widget_progressbar = 0x7f08018a;
    public static int widget_progressbar_horizontal = 0x7f08018b;
  }

  public static final class font {
    private font() {}

    public static int inter_bold = 0x7f090000;
    public static int inter_extrabold = 0x7f090001;
    public static int inter_light = 0x7f090002;
    public static int inter_medium = 0x7f090003;
    public static int inter_regular = 0x7f090004;
    public static int inter_semibold = 0x7f090005;
  }

  public static final class id {
    private id() {}

    public static int Submit = 0x7f0a000c;
    public static int UUIDAddress = 0x7f0a000f;
    public static int UUIDBluetooth = 0x7f0a0010;
    public static int arc_progress = 0x7f0a0059;
    public static int cardView = 0x7f0a0073;
    public static int connectionBluetooth = 0x7f0a0089;
    public static int connectionWiFi = 0x7f0a008a;
    public static int container = 0x7f0a008c;
    public static int deviceAddress = 0x7f0a00a6;
    public static int deviceName = 0x7f0a00a7;
    public static int frameLayout = 0x7f0a0110;
    public static int imageBack = 0x7f0a012b;
    public static int imageBluetooth = 0x7f0a012c;
    public static int imageCheck = 0x7f0a012d;
    public static int imageCloseRate = 0x7f0a012e;
    public static int imageColor = 0x7f0a012f;
    public static int imageDisplaying = 0x7f0a0130;
    public static int imageFlash = 0x7f0a0131;
    public static int imageHelp = 0x7f0a0132;
    public static int imageIcHistory = 0x7f0a0133;
    public static int imageIcon = 0x7f0a0134;
    public static int imageSettings = 0x7f0a0135;
    public static int imageView2 = 0x7f0a0136;
    public static int imageView3 = 0x7f0a0137;
    public static int imageView4 = 0x7f0a0138;
    public static int imageView6 = 0x7f0a0139;
    public static int imageWifi = 0x7f0a013a;
    public static int ipAddress = 0x7f0a0141;
    public static int ipWifi = 0x7f0a0142;
    public static int itemHistory = 0x7f0a0145;
    public static int layoutBottom = 0x7f0a014b;
    public static int levelRSSI = 0x7f0a014f;
    public static int linearBluetoothItem = 0x7f0a0154;
    public static int linearHiddenCameras = 0x7f0a0155;
    public static int linearHistoryItem = 0x7f0a0156;
    public static int linearItem = 0x7f0a0157;
    public static int linearLayout = 0x7f0a0158;
    public static int linearLayout6 = 0x7f0a0159;
    public static int linearLayoutPremium = 0x7f0a015a;
    public static int linearLayoutPrivacyPolicy = 0x7f0a015b;
    public static int linearLayoutRateUs = 0x7f0a015c;
    public static int linearLayoutShare = 0x7f0a015d;
    public static int linearLayoutSupport = 0x7f0a015e;
    public static int linearLayoutTermsConditions = 0x7f0a015f;
    public static int linearSuspicious = 0x7f0a0160;
    public static int linearWifiItem = 0x7f0a0161;
    public static int lottiPress = 0x7f0a0165;
    public static int macAddress = 0x7f0a0169;
    public static int main = 0x7f0a016a;
    public static int mobile_navigation = 0x7f0a0189;
    public static int nameBluetooth = 0x7f0a01a9;
    public static int nameWifi = 0x7f0a01aa;
    public static int nav_host_fragment_activity_main = 0x7f0a01ac;
    public static int nav_view = 0x7f0a01ae;
    public static int navigation_history = 0x7f0a01b6;
    public static int navigation_infrared = 0x7f0a01b7;
    public static int navigation_magnetic = 0x7f0a01b8;
    public static int navigation_scan = 0x7f0a01b9;
    public static int player_view = 0x7f0a01e6;
    public static int progressBar = 0x7f0a01eb;
    public static int recyclerViewColor = 0x7f0a01f1;
    public static int recyclerViewHiddenCameras = 0x7f0a01f2;
    public static int recyclerViewItemHistory = 0x7f0a01f3;
    public static int recyclerViewItemWifi = 0x7f0a01f4;
    public static int recyclerViewItemWifiSuspicious = 0x7f0a01f5;
    public static int relativeLayoutTop = 0x7f0a01f6;
    public static int rootContainer = 0x7f0a01ff;
    public static int scaleRatingBar = 0x7f0a0207;
    public static int scrollView = 0x7f0a020c;
    public static int textAppName = 0x7f0a0259;
    public static int textBigDescriptions = 0x7f0a025a;
    public static int textCancel = 0x7f0a025b;
    public static int textData = 0x7f0a025c;
    public static int textNameWifi = 0x7f0a025e;
    public static int textNoInternet = 0x7f0a025f;
    public static int textRateUs = 0x7f0a0260;
    public static int textScan = 0x7f0a0261;
    public static int textSizeFav = 0x7f0a0262;
    public static int textSizeSuspect = 0x7f0a0263;
    public static int textSmaleDescriptions = 0x7f0a0264;
    public static int textTime = 0x7f0a0268;
    public static int textTitle = 0x7f0a0269;
    public static int textTitleDialog = 0x7f0a026a;
    public static int textVersion = 0x7f0a026c;
    public static int textView = 0x7f0a026d;
    public static int textView2 = 0x7f0a026e;
    public static int textView3 = 0x7f0a026f;
    public static int textureView = 0x7f0a0279;
    public static int webView = 0x7f0a029f;
  }

  public static final class layout {
    private layout() {}

    public static int activity_bluetooth_device_info = 0x7f0d001c;
    public static int activity_bluetooth_scan_results = 0x7f0d001d;
    public static int activity_hidden_cameras = 0x7f0d001e;
    public static int activity_main = 0x7f0d001f;
    public static int activity_settings = 0x7f0d0020;
    public static int activity_web_view = 0x7f0d0021;
    public static int activity_wi_fi_device_info = 0x7f0d0022;
    public static int activity_wi_fi_scan_results = 0x7f0d0023;
    public static int dialog_no_magnetic_field_sensor = 0x7f0d0034;
    public static int dialog_rate_us = 0x7f0d0035;
    public static int fragment_history = 0x7f0d0041;
    public static int fragment_infrared = 0x7f0d0042;
    public static int fragment_magnetic = 0x7f0d0043;
    public static int fragment_scan = 0x7f0d0044;
    public static int item_bluetooth = 0x7f0d0047;
    public static int item_color = 0x7f0d0048;
    public static int item_hdden_camera = 0x7f0d0049;
    public static int item_history = 0x7f0d004a;
    public static int item_wifi = 0x7f0d004b;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu = 0x7f0f0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 0x7f110000;
  }

  public static final class raw {
    private raw() {}

    public static int wifi_scan = 0x7f130002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f14001c;
    public static int bluetooth_device_info = 0x7f14001e;
    public static int bluetooth_scan = 0x7f14001f;
    public static int bluetooth_scan_results = 0x7f140020;
    public static int cancel_subscription = 0x7f14002e;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f140033;
    public static int detect_strong_magnetic_fields = 0x7f140047;
    public static int gcm_defaultSenderId = 0x7f140082;
    public static int google_api_key = 0x7f140083;
    public static int google_app_id = 0x7f140084;
    public static int google_crash_reporting_api_key = 0x7f140085;
    public static int google_storage_bucket = 0x7f140086;
    public static int how_to_find_hidden_cameras = 0x7f140088;
    public static int magnetometer = 0x7f14009b;
    public static int no_magnetic_field_sensor = 0x7f1400f2;
    public static int permissions_bluetooth_title = 0x7f1400f8;
    public static int permissions_camera_title = 0x7f1400f9;
    public static int permissions_wifi_title = 0x7f1400fa;
    public static int privacy_policy = 0x7f1400fb;
    public static int privacy_policy_sub_lin = 0x7f1400fc;
    public static int project_id = 0x7f1400fd;
    public static int rate_us = 0x7f1400fe;
    public static int scan = 0x7f1400ff;
    public static int settings = 0x7f140104;
    public static int stop = 0x7f140108;
    public static int submit = 0x7f140109;
    public static int suspicious_devices = 0x7f14010a;
    public static int terms_of_use = 0x7f14010b;
    public static int terms_of_use_sub_lin = 0x7f14010c;
    public static int title_history = 0x7f14010d;
    public static int title_infrared = 0x7f14010e;
    public static int title_magnetic = 0x7f14010f;
    public static int title_scan = 0x7f140110;
    public static int unknown_device = 0x7f140111;
    public static int version = 0x7f140112;
    public static int we_value_your_feedback_it_helps_us_improve_the_app = 0x7f140113;
    public static int wifi_device_info = 0x7f140114;
    public static int wifi_scan = 0x7f140115;
    public static int wifi_scan_results = 0x7f140116;
  }

  public static final class style {
    private style() {}

    public static int BottomNavigationView = 0x7f15011f;
    public static int BottomNavigationView_Active = 0x7f150120;
    public static int CustomBottomNavigationView = 0x7f150124;
    public static int CustomTextAppearance = 0x7f150125;
    public static int Theme_SpyCamera = 0x7f15029d;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] ArcProgress = {
      0x7f040040, 0x7f040041, 0x7f040042, 0x7f040043,
      0x7f040044, 0x7f040045, 0x7f040046, 0x7f040047,
      0x7f040048, 0x7f040049, 0x7f04004a, 0x7f04004b,
      0x7f04004c, 0x7f04004d
    };
    public static int ArcProgress_arc_angle = 0;
    public static int ArcProgress_arc_bottom_text = 1;
    public static int ArcProgress_arc_bottom_text_size = 2;
    public static int ArcProgress_arc_finished_color = 3;
    public static int ArcProgress_arc_max = 4;
    public static int ArcProgress_arc_progress = 5;
    public static int ArcProgress_arc_stroke_width = 6;
    public static int ArcProgress_arc_suffix_text = 7;
    public static int ArcProgress_arc_suffix_text_font = 8;
    public static int ArcProgress_arc_suffix_text_padding = 9;
    public static int ArcProgress_arc_suffix_text_size = 10;
    public static int ArcProgress_arc_text_color = 11;
    public static int ArcProgress_arc_text_size = 12;
    public static int ArcProgress_arc_unfinished_color = 13;
    public static int[] BaseRatingBar = {
      0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f04045f,
      0x7f040460, 0x7f040461, 0x7f040462, 0x7f040463,
      0x7f040464, 0x7f040465, 0x7f040466, 0x7f040467,
      0x7f040468
    };
    public static int BaseRatingBar_srb_clearRatingEnabled = 0;
    public static int BaseRatingBar_srb_clickable = 1;
    public static int BaseRatingBar_srb_drawableEmpty = 2;
    public static int BaseRatingBar_srb_drawableFilled = 3;
    public static int BaseRatingBar_srb_isIndicator = 4;
    public static int BaseRatingBar_srb_minimumStars = 5;
    public static int BaseRatingBar_srb_numStars = 6;
    public static int BaseRatingBar_srb_rating = 7;
    public static int BaseRatingBar_srb_scrollable = 8;
    public static int BaseRatingBar_srb_starHeight = 9;
    public static int BaseRatingBar_srb_starPadding = 10;
    public static int BaseRatingBar_srb_starWidth = 11;
    public static int BaseRatingBar_srb_stepSize = 12;
    public static int[] BlurView = {
      0x7f04008e
    };
    public static int BlurView_blurOverlayColor = 0;
    public static int[] Progress = {
      0x7f040113, 0x7f04013b, 0x7f04019b, 0x7f040482
    };
    public static int Progress_colorBackground = 0;
    public static int Progress_colorProgress = 1;
    public static int Progress_defaultValue = 2;
    public static int Progress_strokeWidth = 3;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170000;
    public static int data_extraction_rules = 0x7f170001;
  }
}
